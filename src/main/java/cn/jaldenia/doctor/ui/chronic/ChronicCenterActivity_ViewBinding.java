/*
 * Binds ChronicCenterActivity's rec list and swipe layout to the views with those ids under the
 * given root, and clears them on unbind. The constructor fails if a required view is missing or
 * has the wrong type. unbind drops the target and nulls both fields, so calling it twice throws.
 */
package cn.jaldenia.doctor.ui.chronic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class ChronicCenterActivity_ViewBinding implements Unbinder {
  private ChronicCenterActivity target;

  @UiThread
  public ChronicCenterActivity_ViewBinding(ChronicCenterActivity target, View source) {
    this.target = target;

    target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChronicCenterActivity target = this.target;
    // Makes unbind single-use: after the first call target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rec = null;
    target.swipe = null;
  }
}
