/*
 * Wires a SignQrcodeActivity to its layout. The qrcode view goes into imageView, and taps on the
 * finish view call goNext through a debouncing listener, so rapid repeated taps are collapsed into
 * one. unbind reverses both steps.
 */
package cn.jaldenia.doctor.ui.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class SignQrcodeActivity_ViewBinding implements Unbinder {
    private SignQrcodeActivity target;

    /**
     * Kept so unbind can remove the listener it installed; without it the finish view would keep a
     * listener that still calls into the activity.
     */
    private View finishView;

    @UiThread
    public SignQrcodeActivity_ViewBinding(final SignQrcodeActivity target, View source) {
        this.target = target;

        View view;
        target.imageView = Utils.findRequiredViewAsType(source, R.id.qrcode, "field 'imageView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.finish, "method 'goNext'");
        finishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goNext();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SignQrcodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;

        finishView.setOnClickListener(null);
        finishView = null;
    }
}
