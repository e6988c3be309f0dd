/*
 * Connects VisitStatsActivity's total label, date-range label, list and swipe layout to a root
 * view. It also makes the date-range label call changeTime through a debouncing click listener.
 * unbind clears those fields and the listener, and throws if it is called a second time.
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

public class VisitStatsActivity_ViewBinding implements Unbinder {
  private VisitStatsActivity target;

  private View timeView;

  @UiThread
  public VisitStatsActivity_ViewBinding(VisitStatsActivity target, View source) {
    this.target = target;

    View view;
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    // The time label is both a field and the click target for changeTime, so the raw view is kept
    // in timeView so that unbind can remove its listener.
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
    VisitStatsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.total = null;
    target.time = null;
    target.rec = null;
    target.swipe = null;

    // Removing the listener breaks the link from the view back to the activity that the anonymous
    // class holds.
    timeView.setOnClickListener(null);
    timeView = null;
  }
}
