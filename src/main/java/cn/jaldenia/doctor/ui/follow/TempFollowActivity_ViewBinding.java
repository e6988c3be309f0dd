/*
 * Connects TempFollowActivity to its layout for ButterKnife. The constructor looks up the required
 * views, stores them in the activity's fields and attaches debouncing click listeners that call
 * the activity's handlers; unbind undoes both.
 */
package cn.jaldenia.doctor.ui.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class TempFollowActivity_ViewBinding implements Unbinder {
  private TempFollowActivity target;

  /**
   * Each clickable view is kept here so unbind can remove its listener after the activity's fields
   * are cleared.
   */
  private View wayView;

  private View typeView;

  private View doctorView;

  private View dateView;

  private View nextView;

  @UiThread
  public TempFollowActivity_ViewBinding(final TempFollowActivity target, View source) {
    this.target = target;

    View view;
    // These lookups are required, so a layout lacking one of these ids fails here with the quoted
    // description in the error message.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.date, "field 'date' and method 'selectDate'");
    target.date = Utils.castView(view, R.id.date, "field 'date'", TextView.class);
    dateView = view;
    // DebouncingOnClickListener drops clicks that come right after another, so a fast double tap
    // calls selectDate once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.way, "field 'way' and method 'selectWay'");
    target.way = Utils.castView(view, R.id.way, "field 'way'", TextView.class);
    wayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectWay();
      }
    });
    view = Utils.findRequiredView(source, R.id.doctor, "field 'doctor' and method 'selectDoctor'");
    target.doctor = Utils.castView(view, R.id.doctor, "field 'doctor'", TextView.class);
    doctorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectDoctor();
      }
    });
    view = Utils.findRequiredView(source, R.id.type, "field 'type' and method 'selectType'");
    target.type = Utils.castView(view, R.id.type, "field 'type'", TextView.class);
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectType();
      }
    });
    // next only has a click handler, with no field in the activity.
    view = Utils.findRequiredView(source, R.id.next, "method 'goNext'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TempFollowActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that are already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.date = null;
    target.way = null;
    target.doctor = null;
    target.type = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    dateView.setOnClickListener(null);
    dateView = null;
    wayView.setOnClickListener(null);
    wayView = null;
    doctorView.setOnClickListener(null);
    doctorView = null;
    typeView.setOnClickListener(null);
    typeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
