/*
 * Finds the tab strip and the pager in WeChatSignStateActivity's layout and assigns them to its
 * fields; unbind sets both fields back to null.
 */
package cn.jaldenia.doctor.ui.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class WeChatSignStateActivity_ViewBinding implements Unbinder {
    private WeChatSignStateActivity target;

    @UiThread
    public WeChatSignStateActivity_ViewBinding(WeChatSignStateActivity target, View source) {
        // findRequiredViewAsType fails during binding if either id is absent or has another type,
        // rather than leaving a null field.
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WeChatSignStateActivity target = this.target;
        // Calling unbind twice throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.pager = null;
    }
}
