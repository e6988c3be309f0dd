/*
 * Binds a ZhuanZhenRecordActivity to its views: the status list, the record list and the
 * swipe-refresh layout are found in the source view and assigned into the activity's fields.
 * unbind() clears all three and may run only once.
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

public class ZhuanZhenRecordActivity_ViewBinding implements Unbinder {
  private ZhuanZhenRecordActivity target;

  @UiThread
  public ZhuanZhenRecordActivity_ViewBinding(ZhuanZhenRecordActivity target, View source) {
    this.target = target;

    target.statusRv = Utils.findRequiredViewAsType(source, R.id.rv_status, "field 'statusRv'", RecyclerView.class);
    // Uses the id R.id.rec, which fills the activity's zhuanzhenRecordRv field.
    target.zhuanzhenRecordRv = Utils.findRequiredViewAsType(source, R.id.rec, "field 'zhuanzhenRecordRv'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhuanZhenRecordActivity target = this.target;
    // A second unbind() finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusRv = null;
    target.zhuanzhenRecordRv = null;
    target.swipe = null;
  }
}
