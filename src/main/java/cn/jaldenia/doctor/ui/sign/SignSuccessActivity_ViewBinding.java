/*
 * Binds SignSuccessActivity to its layout. The continue_add view is stored in the continueAdd
 * field and also gets a click listener that calls continueAdd(). The finish view gets only a
 * listener, which calls finishActivity(). Both listeners are debouncing, so a burst of taps is
 * collapsed into one.
 */
package cn.jaldenia.doctor.ui.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class SignSuccessActivity_ViewBinding implements Unbinder {
    private SignSuccessActivity target;

    private View continueAddView;
    private View finishView;

    @UiThread
    public SignSuccessActivity_ViewBinding(final SignSuccessActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.continue_add, "field 'continueAdd' and method 'continueAdd'");
        // The view found once is cast and assigned, so the field and the click target are the same
        // object; a view of the wrong type fails right here.
        target.continueAdd = Utils.castView(view, R.id.continue_add, "field 'continueAdd'", TextView.class);
        continueAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.continueAdd();
            }
        });
        view = Utils.findRequiredView(source, R.id.finish, "method 'finishActivity'");
        finishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.finishActivity();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SignSuccessActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.continueAdd = null;

        // Listeners are detached before the references are dropped, so neither view can call back
        // into the activity after unbind.
        continueAddView.setOnClickListener(null);
        continueAddView = null;
        finishView.setOnClickListener(null);
        finishView = null;
    }
}
