/*
 * Binds the ten TextView fields of CancelInfoActivity to views in the source view by id, with no
 * click handlers. Each lookup requires the view to exist and be a TextView, otherwise it throws
 * naming the field. unbind clears the target reference and all ten fields, so the activity must
 * not touch them afterward; a second call throws because the target is already null.
 */
package cn.jaldenia.doctor.ui.bed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class CancelInfoActivity_ViewBinding implements Unbinder {
    private CancelInfoActivity target;

    @UiThread
    public CancelInfoActivity_ViewBinding(CancelInfoActivity target, View source) {
        this.target = target;

        // The string argument names the field in the error raised when the id is missing or the
        // view is not a TextView.
        target.sTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'sTime'", TextView.class);
        target.eTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'eTime'", TextView.class);
        target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", TextView.class);
        target.createJudge = Utils.findRequiredViewAsType(source, R.id.create_judge, "field 'createJudge'", TextView.class);
        target.cancelJudge = Utils.findRequiredViewAsType(source, R.id.cancel_judge, "field 'cancelJudge'", TextView.class);
        target.createState = Utils.findRequiredViewAsType(source, R.id.create_state, "field 'createState'", TextView.class);
        target.treat = Utils.findRequiredViewAsType(source, R.id.treat, "field 'treat'", TextView.class);
        target.cancelState = Utils.findRequiredViewAsType(source, R.id.cancel_state, "field 'cancelState'", TextView.class);
        target.cancelOrder = Utils.findRequiredViewAsType(source, R.id.cancel_order, "field 'cancelOrder'", TextView.class);
        target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CancelInfoActivity target = this.target;
        // Checking the stored target first makes a repeated unbind fail with an exception instead
        // of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sTime = null;
        target.eTime = null;
        target.day = null;
        target.createJudge = null;
        target.cancelJudge = null;
        target.createState = null;
        target.treat = null;
        target.cancelState = null;
        target.cancelOrder = null;
        target.type = null;
    }
}
