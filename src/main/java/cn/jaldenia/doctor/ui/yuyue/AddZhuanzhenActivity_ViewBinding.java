/*
 * Wires AddZhuanzhenActivity's annotated fields and click methods to views in the given layout,
 * and later undoes that. The constructor looks up each required view by id and casts it into the
 * matching activity field. For clickable views it also keeps the view in a private field and
 * attaches a debouncing listener that calls the activity method. unbind reverses this by clearing
 * the activity fields and detaching those listeners, and it can run only once per binding.
 */
package cn.jaldenia.doctor.ui.yuyue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class AddZhuanzhenActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind. A null target marks the binding as already released.
     */
    private AddZhuanzhenActivity target;

    /**
     * The clickable views are kept here only so unbind can remove their click listeners. Cancel
     * and confirm have no activity field but still need one of these.
     */
    private View view2131297713;
    private View view2131297706;
    private View view2131297712;
    private View view2131297679;
    private View view2131297690;
    private View view2131297672;
    private View view2131297683;
    private View view2131297673;
    private View view2131297674;

    /**
     * Must run on the main thread. findRequiredView and findRequiredViewAsType fail with an error
     * built from the description string when the id is missing from source, so the layout must
     * contain every id listed here.
     */
    @UiThread
    public AddZhuanzhenActivity_ViewBinding(final AddZhuanzhenActivity target, View source) {
        this.target = target;

        View view;
        target.hospitalTv = Utils.findRequiredViewAsType(source, R.id.tv_from_hosp, "field 'hospitalTv'", TextView.class);
        target.doctorTv = Utils.findRequiredViewAsType(source, R.id.tv_from_doctor, "field 'doctorTv'", TextView.class);
        target.phoneTv = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'phoneTv'", TextView.class);
        target.patientNameTv = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'patientNameTv'", TextView.class);
        // For a view that is both a field and a click target, the view is fetched once untyped,
        // then cast for the field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.tv_to_hospital, "field 'toHospitalTv' and method 'showHospitals'");
        target.toHospitalTv = Utils.castView(view, R.id.tv_to_hospital, "field 'toHospitalTv'", TextView.class);
        view2131297713 = view;
        // DebouncingOnClickListener suppresses repeated clicks that arrive before it re-enables
        // itself, so a quick double tap does not run the picker method twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showHospitals();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_team, "field 'toTeamTv' and method 'showTeams'");
        target.toTeamTv = Utils.castView(view, R.id.tv_team, "field 'toTeamTv'", TextView.class);
        view2131297706 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showTeams();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_to_doctor, "field 'toDoctorTv' and method 'showDoctors'");
        target.toDoctorTv = Utils.castView(view, R.id.tv_to_doctor, "field 'toDoctorTv'", TextView.class);
        view2131297712 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showDoctors();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_department, "field 'departmentTv' and method 'showDepartments'");
        target.departmentTv = Utils.castView(view, R.id.tv_department, "field 'departmentTv'", TextView.class);
        view2131297679 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showDepartments();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_jiuzhen_type, "field 'jiuzhenTypeTv' and method 'showJiuzhenTypes'");
        target.jiuzhenTypeTv = Utils.castView(view, R.id.tv_jiuzhen_type, "field 'jiuzhenTypeTv'", TextView.class);
        view2131297690 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showJiuzhenTypes();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_begin_time, "field 'beginTimeTv' and method 'showBeginTime'");
        target.beginTimeTv = Utils.castView(view, R.id.tv_begin_time, "field 'beginTimeTv'", TextView.class);
        view2131297672 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showBeginTime();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'endTimeTv' and method 'showEndTime'");
        target.endTimeTv = Utils.castView(view, R.id.tv_end_time, "field 'endTimeTv'", TextView.class);
        view2131297683 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showEndTime();
            }
        });
        // The reason field and the three checkboxes are read only when submitting, so they need a
        // field but no listener.
        target.reasonEt = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'reasonEt'", EditText.class);
        target.cb1 = Utils.findRequiredViewAsType(source, R.id.cb1, "field 'cb1'", CheckBox.class);
        target.cb2 = Utils.findRequiredViewAsType(source, R.id.cb2, "field 'cb2'", CheckBox.class);
        target.cb3 = Utils.findRequiredViewAsType(source, R.id.cb3, "field 'cb3'", CheckBox.class);
        // Cancel and confirm are click-only: they call methods and assign no activity field.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
        view2131297673 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'confirm'");
        view2131297674 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirm();
            }
        });
    }

    /**
     * A second call throws IllegalStateException because target is nulled first. Nulling the
     * activity's view fields stops it from holding views after unbinding.
     */
    @Override
    @CallSuper
    public void unbind() {
        AddZhuanzhenActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hospitalTv = null;
        target.doctorTv = null;
        target.phoneTv = null;
        target.patientNameTv = null;
        target.toHospitalTv = null;
        target.toTeamTv = null;
        target.toDoctorTv = null;
        target.departmentTv = null;
        target.jiuzhenTypeTv = null;
        target.beginTimeTv = null;
        target.endTimeTv = null;
        target.reasonEt = null;
        target.cb1 = null;
        target.cb2 = null;
        target.cb3 = null;

        // Each stored view loses its listener before its reference is dropped, because the
        // listener's callback would otherwise still reach the activity.
        view2131297713.setOnClickListener(null);
        view2131297713 = null;
        view2131297706.setOnClickListener(null);
        view2131297706 = null;
        view2131297712.setOnClickListener(null);
        view2131297712 = null;
        view2131297679.setOnClickListener(null);
        view2131297679 = null;
        view2131297690.setOnClickListener(null);
        view2131297690 = null;
        view2131297672.setOnClickListener(null);
        view2131297672 = null;
        view2131297683.setOnClickListener(null);
        view2131297683 = null;
        view2131297673.setOnClickListener(null);
        view2131297673 = null;
        view2131297674.setOnClickListener(null);
        view2131297674 = null;
    }
}
