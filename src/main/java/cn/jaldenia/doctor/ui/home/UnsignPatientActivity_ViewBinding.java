/*
 * Assigns the activity's four view fields by looking each id up in the given root view with a type
 * check, and unbind clears them again. A missing id or a wrong view type fails in the constructor.
 * Calling unbind twice throws, because the first call clears the target reference.
 */
package cn.jaldenia.doctor.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.widget.WaveSideBar;

public class UnsignPatientActivity_ViewBinding implements Unbinder {
  private UnsignPatientActivity target;

  @UiThread
  public UnsignPatientActivity_ViewBinding(UnsignPatientActivity target, View source) {
    this.target = target;

    target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", WaveSideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnsignPatientActivity target = this.target;
    // The local copy lets the target field be cleared before the views are nulled, so any later
    // unbind call throws at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rec = null;
    target.swipe = null;
    target.toolbar = null;
    target.sideBar = null;
  }
}
