/*
 * Binds FollowListActivity's tab strip, pager and bottom bar, sends taps on the two bottom buttons
 * to tempFollow and addFollowPlan, and releases all of them in unbind.
 */
package cn.jaldenia.doctor.ui.patient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class FollowListActivity_ViewBinding implements Unbinder {
  private FollowListActivity target;

  /**
   * Both click views are kept as fields so that unbind can detach the listeners it set.
   */
  private View tempFollowView;

  private View addFollowPlanView;

  @UiThread
  public FollowListActivity_ViewBinding(final FollowListActivity target, View source) {
    this.target = target;

    // One local variable is reused for each clickable view before that view is saved to its own
    // field.
    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'mBottomLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.temp_follow_tv, "method 'tempFollow'");
    tempFollowView = view;
    // Debouncing listeners ignore a repeat tap that comes before the first click has been handled,
    // so a quick double tap starts the screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.tempFollow();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_follow_plan_tv, "method 'addFollowPlan'");
    addFollowPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.addFollowPlan();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target first makes a second unbind fail at the check above instead of clearing
    // fields twice; the listeners are then removed from the two saved views.
    FollowListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.pager = null;
    target.mBottomLayout = null;

    tempFollowView.setOnClickListener(null);
    tempFollowView = null;
    addFollowPlanView.setOnClickListener(null);
    addFollowPlanView = null;
  }
}
