/*
 * Connects BatchAddPlanActivity's fields and click methods to the inflated layout using
 * ButterKnife helpers. The constructor looks up each view by id, casts it into the target's field,
 * and installs a DebouncingOnClickListener that forwards to the matching method (date→selectDate,
 * way→selectWay, cycle→selectCycle, doctor→selectDoctor, type→selectType, save→save). Every view
 * that gets a listener is also kept here, so unbind can detach the listeners and null both these
 * references and the target's fields.
 */
package cn.jaldenia.doctor.ui.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class BatchAddPlanActivity_ViewBinding implements Unbinder {
  private BatchAddPlanActivity target;

  private View dateView;

  private View wayView;

  private View cycleView;

  private View doctorView;

  private View typeView;

  private View saveView;

  @UiThread
  public BatchAddPlanActivity_ViewBinding(final BatchAddPlanActivity target, View source) {
    this.target = target;

    // view is reused for each lookup. Required lookups fail during construction when an id is
    // missing from the layout, rather than leaving a null field behind.
    View view;
    target.tagRec = Utils.findRequiredViewAsType(source, R.id.tag_rec, "field 'tagRec'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.date, "field 'date' and method 'selectDate'");
    target.date = Utils.castView(view, R.id.date, "field 'date'", TextView.class);
    dateView = view;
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
    view = Utils.findRequiredView(source, R.id.cycle, "field 'cycle' and method 'selectCycle'");
    target.cycle = Utils.castView(view, R.id.cycle, "field 'cycle'", TextView.class);
    cycleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectCycle();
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
    // save has a click method but no field, so only the listener view is stored.
    view = Utils.findRequiredView(source, R.id.save, "method 'save'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind may run once only. Clearing target first makes a second call throw, and afterwards no
    // listener here still reaches the activity.
    BatchAddPlanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagRec = null;
    target.date = null;
    target.way = null;
    target.cycle = null;
    target.doctor = null;
    target.type = null;

    dateView.setOnClickListener(null);
    dateView = null;
    wayView.setOnClickListener(null);
    wayView = null;
    cycleView.setOnClickListener(null);
    cycleView = null;
    doctorView.setOnClickListener(null);
    doctorView = null;
    typeView.setOnClickListener(null);
    typeView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
