/*
 * Binds the report form's views to AddReportActivity fields by id. Taps on the type, date, member
 * and department value views, and on the submit view, go to the matching activity methods. unbind
 * nulls those fields and removes the five listeners. Each lookup throws if its id is missing or
 * has the wrong type, and unbind throws if it is called a second time.
 */
package cn.jaldenia.doctor.ui.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class AddReportActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the bindings as already released.
   */
  private AddReportActivity target;

  /**
   * This view field and the four below exist only so unbind can detach the click listeners
   * installed on them.
   */
  private View reportTypeView;

  private View treatmentDateView;

  private View treatmentWhoView;

  private View treatmentDepView;

  private View submitView;

  @UiThread
  public AddReportActivity_ViewBinding(final AddReportActivity target, View source) {
    this.target = target;

    View view;
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.report_type_tv, "field 'typeTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.treatment_date_tv, "field 'dateTv'", TextView.class);
    target.whoTv = Utils.findRequiredViewAsType(source, R.id.treatment_who_tv, "field 'whoTv'", TextView.class);
    target.hospitalTv = Utils.findRequiredViewAsType(source, R.id.treatment_hospital_tv, "field 'hospitalTv'", TextView.class);
    target.depTv = Utils.findRequiredViewAsType(source, R.id.treatment_dep_tv, "field 'depTv'", TextView.class);
    target.picPostTv = Utils.findRequiredViewAsType(source, R.id.pic_post_tv, "field 'picPostTv'", TextView.class);
    // Each value view is looked up as a plain View because it is both a field and a click source;
    // castView then checks its type.
    view = Utils.findRequiredView(source, R.id.report_type_value_tv, "field 'reportTypeTv' and method 'showReportTypeDialog'");
    target.reportTypeTv = Utils.castView(view, R.id.report_type_value_tv, "field 'reportTypeTv'", TextView.class);
    reportTypeView = view;
    // Debouncing drops a tap that arrives before the listener re-enables, so one quick double tap
    // opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showReportTypeDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.treatment_date_value_tv, "field 'treatmentDateTv' and method 'showDateDialog'");
    target.treatmentDateTv = Utils.castView(view, R.id.treatment_date_value_tv, "field 'treatmentDateTv'", TextView.class);
    treatmentDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showDateDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.treatment_who_value_tv, "field 'treatmentWhoTv' and method 'showMemberDialog'");
    target.treatmentWhoTv = Utils.castView(view, R.id.treatment_who_value_tv, "field 'treatmentWhoTv'", TextView.class);
    treatmentWhoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showMemberDialog();
      }
    });
    // The hospital EditText gets no listener; submit reads its text directly.
    target.treatmentHospitalEt = Utils.findRequiredViewAsType(source, R.id.treatment_hospital_value_tv, "field 'treatmentHospitalEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.treatment_dep_value_tv, "field 'treatmentDepTv' and method 'showReportDepDialog'");
    target.treatmentDepTv = Utils.castView(view, R.id.treatment_dep_value_tv, "field 'treatmentDepTv'", TextView.class);
    treatmentDepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showReportDepDialog();
      }
    });
    // The photo RecyclerView is bound without a listener; its cells get their click handlers in
    // the adapter.
    target.addPicRv = Utils.findRequiredViewAsType(source, R.id.add_pic_rv, "field 'addPicRv'", RecyclerView.class);
    // submit is bound as a method only, so the activity keeps no field for this view and
    // submitView is its sole reference here.
    view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeTv = null;
    target.dateTv = null;
    target.whoTv = null;
    target.hospitalTv = null;
    target.depTv = null;
    target.picPostTv = null;
    target.reportTypeTv = null;
    target.treatmentDateTv = null;
    target.treatmentWhoTv = null;
    target.treatmentHospitalEt = null;
    target.treatmentDepTv = null;
    target.addPicRv = null;

    // Detaching each listener removes the view's reference to the activity, which the anonymous
    // listeners hold.
    reportTypeView.setOnClickListener(null);
    reportTypeView = null;
    treatmentDateView.setOnClickListener(null);
    treatmentDateView = null;
    treatmentWhoView.setOnClickListener(null);
    treatmentWhoView = null;
    treatmentDepView.setOnClickListener(null);
    treatmentDepView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
