/*
 * Connects ZhuanzhenDetailActivity's fourteen view fields to views in its layout and clears them
 * again. The constructor looks up each id in source and assigns it to the matching field, and
 * unbind sets the same fields to null. It implements Butterknife's Unbinder, so unbind can run
 * once per binding.
 */
package cn.jaldenia.doctor.ui.yuyue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class ZhuanzhenDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; a null value marks the bindings as already cleared.
     */
    private ZhuanzhenDetailActivity target;

    @UiThread
    public ZhuanzhenDetailActivity_ViewBinding(ZhuanzhenDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // type; the quoted field name is used in that error message.
        target.toHospitalTv = Utils.findRequiredViewAsType(source, R.id.tv_to_hospital, "field 'toHospitalTv'", TextView.class);
        target.toDepartmentTv = Utils.findRequiredViewAsType(source, R.id.tv_to_department, "field 'toDepartmentTv'", TextView.class);
        target.toTeamTv = Utils.findRequiredViewAsType(source, R.id.tv_to_team, "field 'toTeamTv'", TextView.class);
        target.toDoctorTv = Utils.findRequiredViewAsType(source, R.id.tv_to_doctor, "field 'toDoctorTv'", TextView.class);
        target.jzTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_to_jztype, "field 'jzTypeTv'", TextView.class);
        target.toDateTv = Utils.findRequiredViewAsType(source, R.id.tv_to_date, "field 'toDateTv'", TextView.class);
        target.toReasonTv = Utils.findRequiredViewAsType(source, R.id.tv_to_reason, "field 'toReasonTv'", TextView.class);
        target.fromHospTv = Utils.findRequiredViewAsType(source, R.id.tv_from_hosp, "field 'fromHospTv'", TextView.class);
        target.fromDoctorTv = Utils.findRequiredViewAsType(source, R.id.tv_from_doctor, "field 'fromDoctorTv'", TextView.class);
        target.phoneTv = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'phoneTv'", TextView.class);
        target.pNameTv = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'pNameTv'", TextView.class);
        // The bottom bar is bound as a LinearLayout, not a TextView, so the layout's ll_bottom
        // must be one.
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'bottomLayout'", LinearLayout.class);
        target.leftTv = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'leftTv'", TextView.class);
        target.rightTv = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'rightTv'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ZhuanzhenDetailActivity target = this.target;
        // A second unbind call fails here with IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any later call stops at the check above.
        this.target = null;

        target.toHospitalTv = null;
        target.toDepartmentTv = null;
        target.toTeamTv = null;
        target.toDoctorTv = null;
        target.jzTypeTv = null;
        target.toDateTv = null;
        target.toReasonTv = null;
        target.fromHospTv = null;
        target.fromDoctorTv = null;
        target.phoneTv = null;
        target.pNameTv = null;
        target.bottomLayout = null;
        target.leftTv = null;
        target.rightTv = null;
    }
}
