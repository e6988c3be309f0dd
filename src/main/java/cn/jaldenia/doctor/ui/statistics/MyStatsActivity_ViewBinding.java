/*
 * Connects MyStatsActivity's fields to its inflated layout. The constructor looks up total, time,
 * rec and swipe by id, and Utils raises an error if a view is missing or has the wrong type.
 * Clicks on time go through a DebouncingOnClickListener to changeTime, which opens the dialog only
 * in mode 0. unbind reverses this and may run only once.
 */
package cn.jaldenia.doctor.ui.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class MyStatsActivity_ViewBinding implements Unbinder {
  private MyStatsActivity target;

  /**
   * Kept so that unbind can remove the click listener after the target's fields are nulled.
   */
  private View timeView;

  @UiThread
  public MyStatsActivity_ViewBinding(final MyStatsActivity target, View source) {
    this.target = target;

    View view;
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    view = Utils.findRequiredView(source, R.id.time, "field 'time' and method 'changeTime'");
    target.time = Utils.castView(view, R.id.time, "field 'time'", TextView.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeTime();
      }
    });
    target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyStatsActivity target = this.target;
    // A second call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.total = null;
    target.time = null;
    target.rec = null;
    target.swipe = null;

    timeView.setOnClickListener(null);
    timeView = null;
  }
}
