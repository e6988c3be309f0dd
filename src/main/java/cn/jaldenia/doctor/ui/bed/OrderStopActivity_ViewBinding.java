/*
 * Binds OrderStopActivity's three text views and its submit button. Each view is looked up by id,
 * and the text views are assigned to the activity's fields. All four views get debounced click
 * listeners that forward to changeStartTime, changeNurse, changeDoctor and submit. unbind nulls
 * the fields, detaches the listeners and throws if it is called twice.
 */
package cn.jaldenia.doctor.ui.bed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class OrderStopActivity_ViewBinding implements Unbinder {
  private OrderStopActivity target;

  private View stopTimeView;

  private View nNameView;

  private View dNameView;

  /**
   * The submit button has no field on the activity, so this reference is the only way unbind can
   * reach it to remove its listener.
   */
  private View submitView;

  @UiThread
  public OrderStopActivity_ViewBinding(OrderStopActivity target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method, so the error for a missing view
    // reports which binding needed it.
    view = Utils.findRequiredView(source, R.id.stop_time, "field 'stopTime' and method 'changeStartTime'");
    target.stopTime = Utils.castView(view, R.id.stop_time, "field 'stopTime'", TextView.class);
    stopTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeStartTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.nName, "field 'nName' and method 'changeNurse'");
    target.nName = Utils.castView(view, R.id.nName, "field 'nName'", TextView.class);
    nNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeNurse();
      }
    });
    view = Utils.findRequiredView(source, R.id.dName, "field 'dName' and method 'changeDoctor'");
    target.dName = Utils.castView(view, R.id.dName, "field 'dName'", TextView.class);
    dNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeDoctor();
      }
    });
    // Uses plain findRequiredView with no cast, since the button serves only for clicks; it still
    // throws if the layout lacks R.id.btn.
    view = Utils.findRequiredView(source, R.id.btn, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderStopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stopTime = null;
    target.nName = null;
    target.dName = null;

    stopTimeView.setOnClickListener(null);
    stopTimeView = null;
    nNameView.setOnClickListener(null);
    nNameView = null;
    dNameView.setOnClickListener(null);
    dNameView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
