/*
 * Connects the activity's dropDownMenu field to the view with id dropDownMenu when constructed,
 * and clears it in unbind.
 */
package cn.jaldenia.doctor.ui.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.widget.DropDownMenu;

public class FollowDoneListActivity_ViewBinding implements Unbinder {
    private FollowDoneListActivity target;

    @UiThread
    public FollowDoneListActivity_ViewBinding(FollowDoneListActivity target, View source) {
        this.target = target;

        // Fails if the layout lacks that view or if its type is not DropDownMenu.
        target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenu.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FollowDoneListActivity target = this.target;
        // unbind may run only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dropDownMenu = null;
    }
}
