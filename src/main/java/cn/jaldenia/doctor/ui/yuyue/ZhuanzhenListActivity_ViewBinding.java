/*
 * Assigns ZhuanzhenListActivity's SwipeRefreshLayout and RecyclerView fields from the layout and
 * sets them to null again in unbind.
 */
package cn.jaldenia.doctor.ui.yuyue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class ZhuanzhenListActivity_ViewBinding implements Unbinder {
    private ZhuanzhenListActivity target;

    @UiThread
    public ZhuanzhenListActivity_ViewBinding(ZhuanzhenListActivity target, View source) {
        this.target = target;

        target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
        // The id rec is bound to the field rv; a missing view or a wrong type throws.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rv'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ZhuanzhenListActivity target = this.target;
        // Repeating unbind throws IllegalStateException, because target was set to null the first
        // time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipe = null;
        target.rv = null;
    }
}
