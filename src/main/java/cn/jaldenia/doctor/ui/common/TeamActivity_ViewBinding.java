/*
 * Looks up the RecyclerView and the two hospital text views in TeamActivity's layout and assigns
 * them to its fields; unbind nulls them again. Each lookup throws with the quoted field name if
 * the id is missing or the view has the wrong type.
 */
package cn.jaldenia.doctor.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class TeamActivity_ViewBinding implements Unbinder {
    private TeamActivity target;

    @UiThread
    public TeamActivity_ViewBinding(TeamActivity target, View source) {
        this.target = target;

        target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
        target.hospitalNameTv = Utils.findRequiredViewAsType(source, R.id.hospist_name_tv, "field 'hospitalNameTv'", TextView.class);
        target.hospitalAddrTv = Utils.findRequiredViewAsType(source, R.id.hospist_addr_tv, "field 'hospitalAddrTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeamActivity target = this.target;
        // Clearing target first makes a second unbind call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rec = null;
        target.hospitalNameTv = null;
        target.hospitalAddrTv = null;
    }
}
