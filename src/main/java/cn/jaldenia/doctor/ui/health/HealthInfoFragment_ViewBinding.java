/*
 * Connects HealthInfoFragment's view fields to the views in an inflated layout and later clears
 * them again. The constructor looks each field up by resource id in source and assigns it straight
 * onto the fragment, and unbind sets all those fields and its own target back to null. The calls
 * must come in that order and once each: unbind after binding releases the views, and a second
 * unbind throws.
 */
package cn.jaldenia.doctor.ui.health;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class HealthInfoFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private HealthInfoFragment target;

    @UiThread
    public HealthInfoFragment_ViewBinding(HealthInfoFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is not a
        // TextView; the quoted field name is used in that error message.
        target.height = Utils.findRequiredViewAsType(source, R.id.height, "field 'height'", TextView.class);
        target.weight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'weight'", TextView.class);
        target.waist = Utils.findRequiredViewAsType(source, R.id.waist, "field 'waist'", TextView.class);
        target.bloodType = Utils.findRequiredViewAsType(source, R.id.blood_type, "field 'bloodType'", TextView.class);
        target.rh = Utils.findRequiredViewAsType(source, R.id.rh, "field 'rh'", TextView.class);
        target.payWay = Utils.findRequiredViewAsType(source, R.id.pay_way, "field 'payWay'", TextView.class);
        target.medicine = Utils.findRequiredViewAsType(source, R.id.medicine, "field 'medicine'", TextView.class);
        target.expose = Utils.findRequiredViewAsType(source, R.id.expose, "field 'expose'", TextView.class);
        target.hereditary = Utils.findRequiredViewAsType(source, R.id.hereditary, "field 'hereditary'", TextView.class);
        target.disable = Utils.findRequiredViewAsType(source, R.id.disable, "field 'disable'", TextView.class);
        target.illness = Utils.findRequiredViewAsType(source, R.id.illness, "field 'illness'", TextView.class);
        target.operation = Utils.findRequiredViewAsType(source, R.id.operation, "field 'operation'", TextView.class);
        target.wound = Utils.findRequiredViewAsType(source, R.id.wound, "field 'wound'", TextView.class);
        target.blood = Utils.findRequiredViewAsType(source, R.id.blood, "field 'blood'", TextView.class);
        target.father = Utils.findRequiredViewAsType(source, R.id.father, "field 'father'", TextView.class);
        target.mother = Utils.findRequiredViewAsType(source, R.id.mother, "field 'mother'", TextView.class);
        target.brother = Utils.findRequiredViewAsType(source, R.id.brother, "field 'brother'", TextView.class);
        target.child = Utils.findRequiredViewAsType(source, R.id.child, "field 'child'", TextView.class);
        // rootLayout is looked up as a LinearLayout because initViews hides its children by index.
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'rootLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HealthInfoFragment target = this.target;
        // A second call fails at once instead of quietly nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment no longer holds the views; any later use of these fields sees
        // null.
        target.height = null;
        target.weight = null;
        target.waist = null;
        target.bloodType = null;
        target.rh = null;
        target.payWay = null;
        target.medicine = null;
        target.expose = null;
        target.hereditary = null;
        target.disable = null;
        target.illness = null;
        target.operation = null;
        target.wound = null;
        target.blood = null;
        target.father = null;
        target.mother = null;
        target.brother = null;
        target.child = null;
        target.rootLayout = null;
    }
}
