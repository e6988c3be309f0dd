/*
 * Uses ButterKnife lookups to fill the fragment's swipe layout and list fields from the inflated
 * view, and sets both to null again on unbind.
 */
package cn.jaldenia.doctor.ui.patient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class FollowListFragment_ViewBinding implements Unbinder {
    private FollowListFragment target;

    @UiThread
    public FollowListFragment_ViewBinding(FollowListFragment target, View source) {
        this.target = target;

        target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
        target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FollowListFragment target = this.target;
        // target is cleared on the first unbind, so a second call throws instead of touching the
        // fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipe = null;
        target.rec = null;
    }
}
