/*
 * Connects a BedFinishActivity to its layout. The constructor looks up eleven views by id and
 * stores each one in the matching target field. Utils.findRequiredViewAsType throws if a view is
 * missing or has the wrong type. The more view calls goMore() through a debouncing click listener.
 * unbind() nulls every bound field and detaches that listener. It may run once only; a second call
 * throws IllegalStateException.
 */
package cn.jaldenia.doctor.ui.bed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class BedFinishActivity_ViewBinding implements Unbinder {
  private BedFinishActivity target;

  /**
   * The only view with a listener. It is kept so unbind() can clear the listener from that view.
   */
  private View viewMore;

  @UiThread
  public BedFinishActivity_ViewBinding(final BedFinishActivity target, View source) {
    this.target = target;

    View view;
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
    // The "method 'goMore'" text is used only in the error raised when the view is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.more, "method 'goMore'");
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goMore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be cleared first, so a second unbind() fails the null check,
    // while the fields are still nulled through the local.
    BedFinishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Detaching the listener stops a later click from calling goMore on a target whose fields are
    // now null.
    viewMore.setOnClickListener(null);
    viewMore = null;
  }
}
