/*
 * Looks up the list and pull-to-refresh views in a SignManageFragment's layout and writes them
 * into its rec and swipe fields. unbind clears both fields again, so the fragment keeps no view
 * references after its view is torn down.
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

public class SignManageFragment_ViewBinding implements Unbinder {
    private SignManageFragment target;

    @UiThread
    public SignManageFragment_ViewBinding(SignManageFragment target, View source) {
        this.target = target;

        target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
        target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SignManageFragment target = this.target;
        // A second unbind finds target already null and fails loudly instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rec = null;
        target.swipe = null;
    }
}
