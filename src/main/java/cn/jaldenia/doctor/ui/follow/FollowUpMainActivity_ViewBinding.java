/*
 * Connects FollowUpMainActivity to its inflated layout: it looks up each bound view by id, assigns
 * it to the activity field and attaches click listeners that call the activity's handlers. The
 * found views that carry listeners are kept here so unbind can detach them. Lookups of required
 * views throw when the layout lacks the id. unbind is a one-shot teardown that nulls the
 * activity's fields and removes every listener, and it refuses a second call.
 */
package cn.jaldenia.doctor.ui.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class FollowUpMainActivity_ViewBinding implements Unbinder {
  private FollowUpMainActivity target;

  private View dateClickView;

  private View nextWeekView;

  private View previousWeekView;

  private View addPlanView;

  private View modifyPlanView;

  @UiThread
  public FollowUpMainActivity_ViewBinding(FollowUpMainActivity target, View source) {
    this.target = target;

    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
    View view;
    // The date view serves both as a field and as the click target for goCalendar, so one lookup
    // feeds both the cast and the listener.
    view = Utils.findRequiredView(source, R.id.date, "field 'date' and method 'goCalendar'");
    target.date = Utils.castView(view, R.id.date, "field 'date'", TextView.class);
    dateClickView = view;
    // DebouncingOnClickListener drops clicks that come in right after another, so one tap cannot
    // start the calendar screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goCalendar();
      }
    });
    target.stats = Utils.findRequiredViewAsType(source, R.id.stats, "field 'stats'", TextView.class);
    target.mHistrotyPlanTv = Utils.findRequiredViewAsType(source, R.id.history_plan_tv, "field 'mHistrotyPlanTv'", TextView.class);
    target.mTobeDonePlanTv = Utils.findRequiredViewAsType(source, R.id.tobedoen_plan_tv, "field 'mTobeDonePlanTv'", TextView.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'mBottomLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.next_week, "method 'nextWeek'");
    nextWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextWeek();
      }
    });
    view = Utils.findRequiredView(source, R.id.previous_week, "method 'previousWeek'");
    previousWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.previousWeek();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_plan, "method 'addPlan'");
    addPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPlan();
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_plan, "method 'modifyPlan'");
    modifyPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyPlan();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowUpMainActivity target = this.target;
    // Clearing target first makes any later unbind call fail here instead of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipe = null;
    target.rec = null;
    target.date = null;
    target.stats = null;
    target.mHistrotyPlanTv = null;
    target.mTobeDonePlanTv = null;
    target.mBottomLayout = null;

    // Detaching each listener drops the anonymous listener's reference to the activity, and the
    // kept views are then released.
    dateClickView.setOnClickListener(null);
    dateClickView = null;
    nextWeekView.setOnClickListener(null);
    nextWeekView = null;
    previousWeekView.setOnClickListener(null);
    previousWeekView = null;
    addPlanView.setOnClickListener(null);
    addPlanView = null;
    modifyPlanView.setOnClickListener(null);
    modifyPlanView = null;
  }
}
