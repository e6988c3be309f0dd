/*
 * Binds PatrolListFragment's rec field to the RecyclerView with id rec and clears it on unbind;
 * the lookup throws if that view is missing or is not a RecyclerView.
 */
package cn.jaldenia.doctor.ui.bed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class PatrolListFragment_ViewBinding implements Unbinder {
  private PatrolListFragment target;

  @UiThread
  public PatrolListFragment_ViewBinding(PatrolListFragment target, View source) {
    this.target = target;

    target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatrolListFragment target = this.target;
    // target is nulled by the first unbind, so a second call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rec = null;
  }
}
