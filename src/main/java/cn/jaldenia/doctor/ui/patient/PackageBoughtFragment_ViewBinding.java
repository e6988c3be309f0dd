/*
 * Connects PackageBoughtFragment to its layout by finding the required grid view and storing it in
 * the fragment's rec field, and clears that field again on unbind.
 */
package cn.jaldenia.doctor.ui.patient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class PackageBoughtFragment_ViewBinding implements Unbinder {
  private PackageBoughtFragment target;

  @UiThread
  public PackageBoughtFragment_ViewBinding(PackageBoughtFragment target, View source) {
    this.target = target;

    target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageBoughtFragment target = this.target;
    // Throws if unbind runs a second time, since target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rec = null;
  }
}
