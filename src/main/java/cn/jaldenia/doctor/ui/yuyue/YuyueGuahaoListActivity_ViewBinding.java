/*
 * Binds a YuyueGuahaoListActivity to its inflated views: the swipe-refresh layout and the list
 * view found in the source view are assigned into the activity's fields, and clicks on the
 * new_yuyue_tv view are forwarded to the activity's yuyue() through a debouncing listener. The
 * constructor must run on the UI thread before those fields are read. unbind() reverses every
 * assignment and may be called only once.
 */
package cn.jaldenia.doctor.ui.yuyue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class YuyueGuahaoListActivity_ViewBinding implements Unbinder {
  private YuyueGuahaoListActivity target;

  /**
   * Held only so that unbind() can detach the click listener it set.
   */
  private View newYuyueView;

  @UiThread
  public YuyueGuahaoListActivity_ViewBinding(final YuyueGuahaoListActivity target, View source) {
    this.target = target;

    View view;
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rv'", RecyclerView.class);
    // findRequiredView throws if the layout lacks this id, so a layout without the button fails at
    // bind time, not on first click.
    view = Utils.findRequiredView(source, R.id.new_yuyue_tv, "method 'yuyue'");
    newYuyueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yuyue();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YuyueGuahaoListActivity target = this.target;
    // A null target means unbind() already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipe = null;
    target.rv = null;

    // Removing the listener drops the anonymous class's reference to the activity, which the view
    // would otherwise keep.
    newYuyueView.setOnClickListener(null);
    newYuyueView = null;
  }
}
