/*
 * Connects PrizeActivity to its layout. The constructor looks up the signature image and the
 * confirm button, assigns the image to signatureIv, and routes their clicks to changeSignature and
 * upload; unbind reverses all of it. The two view fields keep the clicked views only so that
 * unbind can remove their listeners.
 */
package cn.jaldenia.doctor.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class PrizeActivity_ViewBinding implements Unbinder {
    private PrizeActivity target;

    private View view2131297463;
    private View view2131297674;

    @UiThread
    public PrizeActivity_ViewBinding(final PrizeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description if the id is absent, so both views
        // must exist in activity_prize.
        view = Utils.findRequiredView(source, R.id.sign_signature, "field 'signatureIv' and method 'changeSignature'");
        target.signatureIv = Utils.castView(view, R.id.sign_signature, "field 'signatureIv'", ImageView.class);
        view2131297463 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeSignature();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'upload'");
        view2131297674 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.upload();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PrizeActivity target = this.target;
        // target is cleared first, so a second unbind call throws instead of touching views that
        // were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.signatureIv = null;

        view2131297463.setOnClickListener(null);
        view2131297463 = null;
        view2131297674.setOnClickListener(null);
        view2131297674 = null;
    }
}
