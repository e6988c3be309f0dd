/*
 * Connects PickServiceActivity's annotated fields and click handlers to views found in the given
 * source view, and undoes this in unbind. The constructor fills each field and keeps the cart and
 * next views so their listeners can be cleared later. unbind must run at most once, because a
 * second call finds target null and throws.
 */
package cn.jaldenia.doctor.ui.visit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class PickServiceActivity_ViewBinding implements Unbinder {
  private PickServiceActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; viewNext below serves the same
   * purpose for the next button.
   */
  private View viewShoppingCart;

  private View viewNext;

  @UiThread
  public PickServiceActivity_ViewBinding(final PickServiceActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the layout lacks the id or the
    // view has the wrong type.
    target.leftRec = Utils.findRequiredViewAsType(source, R.id.left_rec, "field 'leftRec'", RecyclerView.class);
    target.rightRec = Utils.findRequiredViewAsType(source, R.id.right_rec, "field 'rightRec'", RecyclerView.class);
    target.visit = Utils.findRequiredViewAsType(source, R.id.visit, "field 'visit'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    // The cart view is found once and used both as the shop field and as the showCart click
    // target.
    view = Utils.findRequiredView(source, R.id.shopping_cart, "field 'shop' and method 'showCart'");
    target.shop = Utils.castView(view, R.id.shopping_cart, "field 'shop'", ImageView.class);
    viewShoppingCart = view;
    // The debounced listener ignores a further click until the main thread has handled the first,
    // so one tap cannot open two dialogs or finish the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showCart();
      }
    });
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.next, "method 'onNext'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PickServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw above instead of touching the activity
    // again.
    this.target = null;

    target.leftRec = null;
    target.rightRec = null;
    target.visit = null;
    target.amount = null;
    target.total = null;
    target.shop = null;
    target.container = null;

    viewShoppingCart.setOnClickListener(null);
    viewShoppingCart = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
