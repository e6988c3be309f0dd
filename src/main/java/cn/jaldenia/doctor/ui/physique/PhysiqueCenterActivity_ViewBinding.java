/*
 * Assigns the activity's RecyclerView and SwipeRefreshLayout fields from the inflated layout by
 * id, and fails if either view is missing or has another type. unbind clears both fields. Because
 * unbind nulls its target first, calling it a second time throws IllegalStateException.
 */
package cn.jaldenia.doctor.ui.physique;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class PhysiqueCenterActivity_ViewBinding implements Unbinder {
  private PhysiqueCenterActivity target;

  @UiThread
  public PhysiqueCenterActivity_ViewBinding(PhysiqueCenterActivity target, View source) {
    this.target = target;

    target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhysiqueCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rec = null;
    target.swipe = null;
  }
}
