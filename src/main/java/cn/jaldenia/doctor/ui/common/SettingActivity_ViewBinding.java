/*
 * Attaches click handlers for the three SettingActivity rows and removes them again in unbind.
 * Each row view is kept in its own field only so unbind can clear its listener. No view is
 * assigned into the activity, so unbind has no activity fields to null.
 */
package cn.jaldenia.doctor.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    private View view2131297003;
    private View view2131297002;
    private View view2131297005;

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws with the quoted method name if the id is missing from
        // activity_setting, so all three rows are required.
        view = Utils.findRequiredView(source, R.id.layout_change_pwd, "method 'goChangePwd'");
        view2131297003 = view;
        // The listener forwards to the activity method. target is final so the anonymous class can
        // capture it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goChangePwd();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_about, "method 'goAbout'");
        view2131297002 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goAbout();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_clear_cache, "method 'clearCache'");
        view2131297005 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearCache();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // Nulling target before clearing the listeners makes a repeated unbind fail with
        // IllegalStateException rather than call setOnClickListener on null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        view2131297003.setOnClickListener(null);
        view2131297003 = null;
        view2131297002.setOnClickListener(null);
        view2131297002 = null;
        view2131297005.setOnClickListener(null);
        view2131297005 = null;
    }
}
