/*
 * Binds VisitCenterActivity's list and swipe layout from the source view and clears both in
 * unbind; a second unbind throws because target is already null.
 */
package cn.jaldenia.doctor.ui.visit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class VisitCenterActivity_ViewBinding implements Unbinder {
  private VisitCenterActivity target;

  @UiThread
  public VisitCenterActivity_ViewBinding(VisitCenterActivity target, View source) {
    this.target = target;

    // Both views are required, so a layout without rec or swipe fails at bind time rather than
    // later in initViews.
    target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rec = null;
    target.swipe = null;
  }
}
