/*
 * Connects BedActivity's annotated fields and click methods to its layout. The constructor looks
 * up each id in the given root view, casts the view to the field's type and stores it on the
 * target. It also puts debounced click listeners on fab1, fab2, fab3 and more, which call
 * createPatrol, createSummary, createOrder and goMore. unbind reverses all of this and may run
 * only once per binding.
 */
package cn.jaldenia.doctor.ui.bed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

import co.hkm.soltag.TagContainerLayout;

public class BedActivity_ViewBinding implements Unbinder {
  private BedActivity target;

  /**
   * These are kept so unbind can detach the listeners. The more view has no field on the target,
   * so this is its only reference.
   */
  private View fab1View;
  private View fab2View;
  private View fab3View;
  private View moreView;

  @UiThread
  public BedActivity_ViewBinding(BedActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error built from this description when the id is missing from
    // the layout, so a layout without fab1 fails at binding time rather than later on use.
    view = Utils.findRequiredView(source, R.id.fab1, "field 'fab1' and method 'createPatrol'");
    target.fab1 = Utils.castView(view, R.id.fab1, "field 'fab1'", FloatingActionButton.class);
    fab1View = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap starts the
    // next screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createPatrol();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab2, "field 'fab2' and method 'createSummary'");
    target.fab2 = Utils.castView(view, R.id.fab2, "field 'fab2'", FloatingActionButton.class);
    fab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createSummary();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab3, "field 'fab3' and method 'createOrder'");
    target.fab3 = Utils.castView(view, R.id.fab3, "field 'fab3'", FloatingActionButton.class);
    fab3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createOrder();
      }
    });
    // Views without click methods are only looked up and cast. A view of the wrong type in the
    // layout fails at this cast.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", ImageView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.illness = Utils.findRequiredViewAsType(source, R.id.illness, "field 'illness'", TagContainerLayout.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.doctor = Utils.findRequiredViewAsType(source, R.id.doctor, "field 'doctor'", TextView.class);
    target.days = Utils.findRequiredViewAsType(source, R.id.days, "field 'days'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    // more is bound only for its click; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.more, "method 'goMore'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goMore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BedActivity target = this.target;
    // A second unbind throws instead of doing nothing. Because target is cleared first, any later
    // call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fab1 = null;
    target.fab2 = null;
    target.fab3 = null;
    target.name = null;
    target.age = null;
    target.gender = null;
    target.avatar = null;
    target.address = null;
    target.illness = null;
    target.date = null;
    target.doctor = null;
    target.days = null;
    target.tabLayout = null;
    target.pager = null;

    // Each anonymous listener captures the target parameter, so removing the listeners drops their
    // hold on the activity.
    fab1View.setOnClickListener(null);
    fab1View = null;
    fab2View.setOnClickListener(null);
    fab2View = null;
    fab3View.setOnClickListener(null);
    fab3View = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
