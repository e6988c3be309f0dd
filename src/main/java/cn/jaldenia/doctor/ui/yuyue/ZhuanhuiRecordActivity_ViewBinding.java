/*
 * Binds a ZhuanhuiRecordActivity to its list view and swipe-refresh layout, which are found in the
 * source view. unbind() nulls both fields.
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

public class ZhuanhuiRecordActivity_ViewBinding implements Unbinder {
  private ZhuanhuiRecordActivity target;

  @UiThread
  public ZhuanhuiRecordActivity_ViewBinding(ZhuanhuiRecordActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rv'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhuanhuiRecordActivity target = this.target;
    // If the bindings were already cleared, unbind() throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.swipe = null;
  }
}
