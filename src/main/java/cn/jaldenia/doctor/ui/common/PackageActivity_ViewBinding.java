/*
 * Assigns PackageActivity's RecyclerView field from the inflated layout and clears it in unbind.
 * target is nulled first, so a second unbind throws IllegalStateException.
 */
package cn.jaldenia.doctor.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class PackageActivity_ViewBinding implements Unbinder {
  private PackageActivity target;

  @UiThread
  public PackageActivity_ViewBinding(PackageActivity target, View source) {
    this.target = target;

    // Fails at once if rec_change_package is absent or is not a RecyclerView.
    target.rec = Utils.findRequiredViewAsType(source, R.id.rec_change_package, "field 'rec'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rec = null;
  }
}
