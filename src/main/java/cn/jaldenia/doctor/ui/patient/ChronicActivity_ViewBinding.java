/*
 * Binds ChronicActivity's six reading views by id and routes clicks on six layouts and buttons to
 * its click methods. Each clickable view is kept in a field so unbind can remove its listener.
 * unbind then nulls the activity's fields and these references, and calling it a second time
 * throws.
 */
package cn.jaldenia.doctor.ui.patient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class ChronicActivity_ViewBinding implements Unbinder {
  private ChronicActivity target;

  /**
   * Kept only so unbind can detach the listener set in the constructor; the five fields below
   * serve the same purpose.
   */
  private View viewPressureLayout;

  private View viewGlucoseLayout;

  private View viewBloodFatLayout;

  private View viewAddPressure;

  private View viewAddGlucose;

  private View viewAddFat;

  @UiThread
  public ChronicActivity_ViewBinding(final ChronicActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn before that view is stored in its own field.
    View view;
    target.tvPressure = Utils.findRequiredViewAsType(source, R.id.value1, "field 'tvPressure'", TextView.class);
    target.tvPressureTime = Utils.findRequiredViewAsType(source, R.id.time1, "field 'tvPressureTime'", TextView.class);
    target.tvGlucose = Utils.findRequiredViewAsType(source, R.id.value2, "field 'tvGlucose'", TextView.class);
    target.tvGlucoseTime = Utils.findRequiredViewAsType(source, R.id.time2, "field 'tvGlucoseTime'", TextView.class);
    target.tvFat = Utils.findRequiredViewAsType(source, R.id.value3, "field 'tvFat'", TextView.class);
    target.tvFatTime = Utils.findRequiredViewAsType(source, R.id.time3, "field 'tvFatTime'", TextView.class);
    // Required lookup: a layout lacking this id fails here with a message naming goPressure.
    view = Utils.findRequiredView(source, R.id.pressure_layout, "method 'goPressure'");
    viewPressureLayout = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has posted its
    // re-enable, so a quick double tap runs goPressure once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goPressure();
      }
    });
    view = Utils.findRequiredView(source, R.id.glucose_layout, "method 'goGlucose'");
    viewGlucoseLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goGlucose();
      }
    });
    view = Utils.findRequiredView(source, R.id.blood_fat_layout, "method 'goBloodFat'");
    viewBloodFatLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBloodFat();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_pressure, "method 'addPressure'");
    viewAddPressure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPressure();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_glucose, "method 'addGlucose'");
    viewAddGlucose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addGlucose();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_fat, "method 'addFat'");
    viewAddFat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addFat();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChronicActivity target = this.target;
    // this.target is cleared first, so a repeated unbind throws before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPressure = null;
    target.tvPressureTime = null;
    target.tvGlucose = null;
    target.tvGlucoseTime = null;
    target.tvFat = null;
    target.tvFatTime = null;

    // Each listener is removed before its reference is dropped, so the views stop holding
    // listeners that capture the activity.
    viewPressureLayout.setOnClickListener(null);
    viewPressureLayout = null;
    viewGlucoseLayout.setOnClickListener(null);
    viewGlucoseLayout = null;
    viewBloodFatLayout.setOnClickListener(null);
    viewBloodFatLayout = null;
    viewAddPressure.setOnClickListener(null);
    viewAddPressure = null;
    viewAddGlucose.setOnClickListener(null);
    viewAddGlucose = null;
    viewAddFat.setOnClickListener(null);
    viewAddFat = null;
  }
}
