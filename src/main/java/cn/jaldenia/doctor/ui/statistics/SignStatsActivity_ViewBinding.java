/*
 * Connects SignStatsActivity's views to its layout and sends clicks on the time label and the rate
 * switch to changeTime and changeRate. The constructor finds each view by id, assigns it and
 * attaches the click listeners. unbind clears the fields and detaches those listeners.
 */
package cn.jaldenia.doctor.ui.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

import com.github.mikephil.charting.charts.BarChart;

public class SignStatsActivity_ViewBinding implements Unbinder {
  private SignStatsActivity target;

  /**
   * The two clickable views are kept here so that unbind can remove their listeners after the
   * activity's fields are cleared.
   */
  private View timeView;

  private View rateSwitchView;

  @UiThread
  public SignStatsActivity_ViewBinding(final SignStatsActivity target, View source) {
    this.target = target;

    View view;
    // The view is first found as a plain View so it can take a listener, then cast to TextView for
    // the field. The message names both the field and the method.
    view = Utils.findRequiredView(source, R.id.time, "field 'time' and method 'changeTime'");
    target.time = Utils.castView(view, R.id.time, "field 'time'", TextView.class);
    timeView = view;
    // In Butterknife, DebouncingOnClickListener ignores clicks that come right after an earlier
    // one, so a double tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeTime();
      }
    });
    target.ll = Utils.findRequiredViewAsType(source, R.id.sign_rank_ll, "field 'll'", LinearLayout.class);
    target.signTitle = Utils.findRequiredViewAsType(source, R.id.sign_title, "field 'signTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rate_switch, "field 'rateSwitch' and method 'changeRate'");
    target.rateSwitch = Utils.castView(view, R.id.rate_switch, "field 'rateSwitch'", TextView.class);
    rateSwitchView = view;
    // Each tap flips rateMode and starts a new trend load through changeRate.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeRate();
      }
    });
    // The radio buttons get no listener here. SignStatsActivity.initViews attaches
    // onCheckedChanged itself.
    target.rbDay = Utils.findRequiredViewAsType(source, R.id.rb_day, "field 'rbDay'", RadioButton.class);
    target.rbMonth = Utils.findRequiredViewAsType(source, R.id.rb_month, "field 'rbMonth'", RadioButton.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'barChart'", BarChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignStatsActivity target = this.target;
    // A second unbind throws instead of failing quietly, because the target was already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.ll = null;
    target.signTitle = null;
    target.rateSwitch = null;
    target.rbDay = null;
    target.rbMonth = null;
    target.barChart = null;

    // The listeners are removed so the views no longer point to the activity through the anonymous
    // click handlers. The view fields are then set to null.
    timeView.setOnClickListener(null);
    timeView = null;
    rateSwitchView.setOnClickListener(null);
    rateSwitchView = null;
  }
}
