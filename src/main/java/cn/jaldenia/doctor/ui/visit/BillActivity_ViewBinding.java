/*
 * Binds BillActivity's views and click handlers. The constructor looks up each view by id in
 * source, assigns it to the matching activity field, and attaches debounced click listeners that
 * call payAli, payCash, expandRec and goNext. unbind reverses this, and the kept view references
 * let it remove those listeners.
 */
package cn.jaldenia.doctor.ui.visit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class BillActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as cleared.
   */
  private BillActivity target;

  /**
   * Kept only so unbind can detach the listener.
   */
  private View viewExpand;

  private View viewPayAli;

  private View viewPayCash;

  private View viewNext;

  @UiThread
  public BillActivity_ViewBinding(final BillActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when a required view is missing.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.real = Utils.findRequiredViewAsType(source, R.id.real, "field 'real'", TextView.class);
    target.sum = Utils.findRequiredViewAsType(source, R.id.sum, "field 'sum'", TextView.class);
    target.cut = Utils.findRequiredViewAsType(source, R.id.cut, "field 'cut'", EditText.class);
    // One lookup serves both the ali field and the payAli click handler.
    view = Utils.findRequiredView(source, R.id.pay_ali, "field 'ali' and method 'payAli'");
    target.ali = Utils.castView(view, R.id.pay_ali, "field 'ali'", TextView.class);
    viewPayAli = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.payAli();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_cash, "field 'cash' and method 'payCash'");
    target.cash = Utils.castView(view, R.id.pay_cash, "field 'cash'", TextView.class);
    viewPayCash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.payCash();
      }
    });
    target.pkgImg1 = Utils.findRequiredViewAsType(source, R.id.pkg_img1, "field 'pkgImg1'", ImageView.class);
    target.pkgImg2 = Utils.findRequiredViewAsType(source, R.id.pkg_img2, "field 'pkgImg2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.expand, "field 'expand' and method 'expandRec'");
    target.expand = Utils.castView(view, R.id.expand, "field 'expand'", TextView.class);
    viewExpand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.expandRec();
      }
    });
    target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
    // The next button has only a click handler and no field.
    view = Utils.findRequiredView(source, R.id.next, "method 'goNext'");
    viewNext = view;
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
    BillActivity target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the view references held by the activity fields.
    target.ll = null;
    target.real = null;
    target.sum = null;
    target.cut = null;
    target.ali = null;
    target.cash = null;
    target.pkgImg1 = null;
    target.pkgImg2 = null;
    target.expand = null;
    target.rec = null;

    // Removes each listener before dropping the view, so a later click cannot reach the activity.
    viewPayAli.setOnClickListener(null);
    viewPayAli = null;
    viewPayCash.setOnClickListener(null);
    viewPayCash = null;
    viewExpand.setOnClickListener(null);
    viewExpand = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
