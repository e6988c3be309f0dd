/*
 * Connects BedStateActivity's annotated fields to views found in the source view and routes taps
 * on the apply view to target.apply(). The constructor looks up every required view by id, failing
 * if one is missing or of the wrong type, and keeps the apply view so unbind can detach its
 * listener. unbind clears the target's view fields and the stored listener, and a second call
 * throws because the target is already gone.
 */
package cn.jaldenia.doctor.ui.bed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class BedStateActivity_ViewBinding implements Unbinder {
    private BedStateActivity target;

    private View viewApply;

    @UiThread
    public BedStateActivity_ViewBinding(final BedStateActivity target, View source) {
        this.target = target;

        View view;
        target.icon1 = Utils.findRequiredViewAsType(source, R.id.icon1, "field 'icon1'", ImageView.class);
        target.icon2 = Utils.findRequiredViewAsType(source, R.id.icon2, "field 'icon2'", ImageView.class);
        target.icon3 = Utils.findRequiredViewAsType(source, R.id.icon3, "field 'icon3'", ImageView.class);
        target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
        target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
        target.txt1 = Utils.findRequiredViewAsType(source, R.id.bed_state_txt1, "field 'txt1'", TextView.class);
        target.txt2 = Utils.findRequiredViewAsType(source, R.id.bed_state_txt2, "field 'txt2'", TextView.class);
        target.txt3 = Utils.findRequiredViewAsType(source, R.id.bed_state_txt3, "field 'txt3'", TextView.class);
        // The apply view backs both a field and a click method, so it is found once as a plain
        // View, then cast for the field, and the reference is kept for unbind.
        view = Utils.findRequiredView(source, R.id.apply, "field 'apply' and method 'apply'");
        target.apply = Utils.castView(view, R.id.apply, "field 'apply'", TextView.class);
        viewApply = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap opens the next screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.apply();
            }
        });
        target.reason = Utils.findRequiredViewAsType(source, R.id.reason, "field 'reason'", TextView.class);
        target.reasonLayout = Utils.findRequiredViewAsType(source, R.id.reason_layout, "field 'reasonLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BedStateActivity target = this.target;
        // A null target means unbind has already run, and that is reported as an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon1 = null;
        target.icon2 = null;
        target.icon3 = null;
        target.line1 = null;
        target.line2 = null;
        target.txt1 = null;
        target.txt2 = null;
        target.txt3 = null;
        target.apply = null;
        target.reason = null;
        target.reasonLayout = null;

        viewApply.setOnClickListener(null);
        viewApply = null;
    }
}
