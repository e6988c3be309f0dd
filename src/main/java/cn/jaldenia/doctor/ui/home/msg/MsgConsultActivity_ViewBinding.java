/*
 * Connects MsgConsultActivity's tabLayout and pager fields to the views with matching ids under
 * source, and clears them again in unbind. findRequiredViewAsType fails when a view is missing or
 * has another type, using the field description in its message.
 */
package cn.jaldenia.doctor.ui.home.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class MsgConsultActivity_ViewBinding implements Unbinder {
    private MsgConsultActivity target;

    @UiThread
    public MsgConsultActivity_ViewBinding(MsgConsultActivity target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MsgConsultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before the fields are cleared, so a second unbind is caught here
        // instead of passing silently.
        this.target = null;

        target.tabLayout = null;
        target.pager = null;
    }
}
