/*
 * Binds CancelBedSummaryActivity's fields to views in the source view and wires each of its five
 * radio buttons to changeType. The constructor first resolves the nine text and edit views, then
 * for each radio button finds the view, keeps it for unbind and sets a debounced click listener,
 * and finally builds the rg array from the same five ids in order rb1 to rb5. That order matters
 * because changeType derives outcomeType from the array index. unbind clears every field and
 * detaches the five listeners, and throws if called twice.
 */
package cn.jaldenia.doctor.ui.bed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class CancelBedSummaryActivity_ViewBinding implements Unbinder {
    private CancelBedSummaryActivity target;

    private View viewRb1;
    private View viewRb2;
    private View viewRb3;
    private View viewRb4;
    private View viewRb5;

    @UiThread
    public CancelBedSummaryActivity_ViewBinding(final CancelBedSummaryActivity target, View source) {
        this.target = target;

        View view;
        target.sTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'sTime'", TextView.class);
        target.eTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'eTime'", TextView.class);
        target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", TextView.class);
        target.createJudge = Utils.findRequiredViewAsType(source, R.id.create_judge, "field 'createJudge'", EditText.class);
        target.cancelJudge = Utils.findRequiredViewAsType(source, R.id.cancel_judge, "field 'cancelJudge'", EditText.class);
        target.createState = Utils.findRequiredViewAsType(source, R.id.create_state, "field 'createState'", EditText.class);
        target.treat = Utils.findRequiredViewAsType(source, R.id.treat, "field 'treat'", EditText.class);
        target.cancelState = Utils.findRequiredViewAsType(source, R.id.cancel_state, "field 'cancelState'", EditText.class);
        target.cancelOrder = Utils.findRequiredViewAsType(source, R.id.cancel_order, "field 'cancelOrder'", EditText.class);
        // Each radio button is found here for its click method and again below for the array; both
        // lookups use the same id and source, so changeType can match the tapped view against rg
        // by reference.
        view = Utils.findRequiredView(source, R.id.rb1, "method 'changeType'");
        viewRb1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // castParam converts the clicked View to a RadioButton for changeType's parameter
                // and throws with the method and parameter named if the view is of another type.
                target.changeType(Utils.<RadioButton>castParam(p0, "doClick", 0, "changeType", 0, RadioButton.class));
            }
        });
        // Same wiring as rb1 for the second button, which sits at index 1 in rg and yields outcome
        // 2.
        view = Utils.findRequiredView(source, R.id.rb2, "method 'changeType'");
        viewRb2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeType(Utils.<RadioButton>castParam(p0, "doClick", 0, "changeType", 0, RadioButton.class));
            }
        });
        // Third button, index 2 in rg, outcome 3.
        view = Utils.findRequiredView(source, R.id.rb3, "method 'changeType'");
        viewRb3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeType(Utils.<RadioButton>castParam(p0, "doClick", 0, "changeType", 0, RadioButton.class));
            }
        });
        // Fourth button, index 3 in rg, outcome 4.
        view = Utils.findRequiredView(source, R.id.rb4, "method 'changeType'");
        viewRb4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeType(Utils.<RadioButton>castParam(p0, "doClick", 0, "changeType", 0, RadioButton.class));
            }
        });
        // Fifth button, index 4 in rg, outcome 5.
        view = Utils.findRequiredView(source, R.id.rb5, "method 'changeType'");
        viewRb5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeType(Utils.<RadioButton>castParam(p0, "doClick", 0, "changeType", 0, RadioButton.class));
            }
        });
        // The array order fixes the outcome codes: rb1 at index 0 yields 1 and rb5 at index 4
        // yields 5, so reordering these ids changes what is sent to the server.
        target.rg = Utils.arrayOf(
            Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rg'", RadioButton.class), 
            Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rg'", RadioButton.class), 
            Utils.findRequiredViewAsType(source, R.id.rb3, "field 'rg'", RadioButton.class), 
            Utils.findRequiredViewAsType(source, R.id.rb4, "field 'rg'", RadioButton.class), 
            Utils.findRequiredViewAsType(source, R.id.rb5, "field 'rg'", RadioButton.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        CancelBedSummaryActivity target = this.target;
        // A null target means unbind has already run, and that is reported as an error.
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
        target.rg = null;

        // Removing each listener drops its reference to the activity, which every listener holds
        // through the captured target.
        viewRb1.setOnClickListener(null);
        viewRb1 = null;
        viewRb2.setOnClickListener(null);
        viewRb2 = null;
        viewRb3.setOnClickListener(null);
        viewRb3 = null;
        viewRb4.setOnClickListener(null);
        viewRb4 = null;
        viewRb5.setOnClickListener(null);
        viewRb5 = null;
    }
}
