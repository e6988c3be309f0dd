/*
 * Assigns NavigateActivity's pager field from the inflated layout and clears it in unbind. Because
 * target is nulled on the first call, a second unbind throws.
 */
package cn.jaldenia.doctor.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class NavigateActivity_ViewBinding implements Unbinder {
  private NavigateActivity target;

  @UiThread
  public NavigateActivity_ViewBinding(NavigateActivity target, View source) {
    this.target = target;

    // A missing naviPager id, or a view of another type, fails here rather than later.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.naviPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
