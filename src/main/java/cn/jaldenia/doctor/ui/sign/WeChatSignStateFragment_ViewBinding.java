/*
 * Assigns the list and swipe-refresh views of WeChatSignStateFragment's layout to its rec and
 * swipe fields. unbind clears them, so the fragment stops referring to a destroyed view.
 */
package cn.jaldenia.doctor.ui.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class WeChatSignStateFragment_ViewBinding implements Unbinder {
    private WeChatSignStateFragment target;

    @UiThread
    public WeChatSignStateFragment_ViewBinding(WeChatSignStateFragment target, View source) {
        this.target = target;

        target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
        target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WeChatSignStateFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before the fields are cleared, so any later unbind hits the check above
        // and throws.
        this.target = null;

        target.rec = null;
        target.swipe = null;
    }
}
