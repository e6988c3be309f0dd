/*
 * Connects the activity's dropDownMenu field to the view with id dropDownMenu inside source when
 * constructed, and clears that field on unbind.
 */
package cn.jaldenia.doctor.xinyang.ui.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.widget.DropDownMenu;

public class XinYangFollowDoneListActivity_ViewBinding implements Unbinder {
  private XinYangFollowDoneListActivity target;

  @UiThread
  public XinYangFollowDoneListActivity_ViewBinding(XinYangFollowDoneListActivity target,
      View source) {
    this.target = target;

    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XinYangFollowDoneListActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dropDownMenu = null;
  }
}
