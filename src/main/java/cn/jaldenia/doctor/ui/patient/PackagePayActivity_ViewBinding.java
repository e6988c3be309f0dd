/*
 * Wires the payment screen's views into a PackagePayActivity and connects three clickable views to
 * its payAli, payCash and goNext handlers. The constructor looks up each view by id in the source
 * hierarchy, failing at once if one is absent or of the wrong type, and keeps the clickable views
 * so unbind can detach their listeners later. unbind may run only once; it clears the target's
 * view fields and the listeners so the views stop referencing the activity.
 */
package cn.jaldenia.doctor.ui.patient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class PackagePayActivity_ViewBinding implements Unbinder {
  private PackagePayActivity target;

  /**
   * Kept only so unbind can remove its click listener; the same view is also stored in target.ali.
   */
  private View payAliView;

  private View payCashView;

  private View nextView;

  @UiThread
  public PackagePayActivity_ViewBinding(final PackagePayActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field description when the id is missing or the
    // view has another type, so a layout change shows up at bind time instead of as a later null.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.real = Utils.findRequiredViewAsType(source, R.id.real, "field 'real'", TextView.class);
    target.sum = Utils.findRequiredViewAsType(source, R.id.sum, "field 'sum'", TextView.class);
    target.cut = Utils.findRequiredViewAsType(source, R.id.cut, "field 'cut'", EditText.class);
    view = Utils.findRequiredView(source, R.id.pay_ali, "field 'ali' and method 'payAli'");
    target.ali = Utils.castView(view, R.id.pay_ali, "field 'ali'", TextView.class);
    payAliView = view;
    // The debouncing listener drops a repeat click that arrives before it re-enables itself, so a
    // quick double tap calls payAli once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.payAli();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_cash, "field 'cash' and method 'payCash'");
    target.cash = Utils.castView(view, R.id.pay_cash, "field 'cash'", TextView.class);
    payCashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.payCash();
      }
    });
    // The next view gets only a click handler and no field on the target, so nextView is its sole
    // reference here.
    view = Utils.findRequiredView(source, R.id.next, "method 'goNext'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PackagePayActivity target = this.target;
    // A second call finds target already null and fails here instead of clearing fields on an
    // activity that is no longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll = null;
    target.avatar = null;
    target.name = null;
    target.address = null;
    target.real = null;
    target.sum = null;
    target.cut = null;
    target.ali = null;
    target.cash = null;

    // The listeners capture the final target, so they are removed as well as the references;
    // otherwise the views would keep the activity reachable.
    payAliView.setOnClickListener(null);
    payAliView = null;
    payCashView.setOnClickListener(null);
    payCashView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
