/*
 * Connects ChangeNurseActivity's rec field to the RecyclerView with id rec_change_package in the
 * root view, and clears that field again on unbind.
 */
package cn.jaldenia.doctor.ui.bed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class ChangeNurseActivity_ViewBinding implements Unbinder {
  private ChangeNurseActivity activity;

  @UiThread
  public ChangeNurseActivity_ViewBinding(ChangeNurseActivity activity, View rootView) {
    this.activity = activity;
    // Throws if the root view has no view with this id or if that view is not a RecyclerView.
    activity.rec = Utils.findRequiredViewAsType(rootView, R.id.rec_change_package, "field 'rec'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeNurseActivity activity = this.activity;
    // The activity reference is cleared below, so a second unbind call always throws here.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.rec = null;
  }
}
