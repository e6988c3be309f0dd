/*
 * Connects ZhuanzhenMessageFragment's swipe and messageRv fields to views found by id in the
 * inflated layout. It fails right away if either view is missing or of the wrong type, and it
 * clears both fields on unbind.
 */
package cn.jaldenia.doctor.ui.yuyue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class ZhuanzhenMessageFragment_ViewBinding implements Unbinder {
  private ZhuanzhenMessageFragment target;

  @UiThread
  public ZhuanzhenMessageFragment_ViewBinding(ZhuanzhenMessageFragment target, View source) {
    this.target = target;

    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.messageRv = Utils.findRequiredViewAsType(source, R.id.rec, "field 'messageRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhuanzhenMessageFragment target = this.target;
    // The first unbind nulls target, so a second call throws instead of silently doing nothing;
    // each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipe = null;
    target.messageRv = null;
  }
}
