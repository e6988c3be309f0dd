/*
 * Links BuyPackageActivity's pager and two radio buttons to views found by id under a root view,
 * checking each widget's class, and clears them in unbind. Clearing the target first makes a
 * second unbind throw IllegalStateException.
 */
package cn.jaldenia.doctor.ui.patient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class BuyPackageActivity_ViewBinding implements Unbinder {
  private BuyPackageActivity target;

  @UiThread
  public BuyPackageActivity_ViewBinding(BuyPackageActivity target, View source) {
    this.target = target;

    target.pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'pager'", ViewPager.class);
    target.buyPackage = Utils.findRequiredViewAsType(source, R.id.buy_package, "field 'buyPackage'", RadioButton.class);
    target.allPackage = Utils.findRequiredViewAsType(source, R.id.all_package, "field 'allPackage'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyPackageActivity target = this.target;
    // Guards against unbinding twice, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.buyPackage = null;
    target.allPackage = null;
  }
}
