/*
 * Connects VisitDetailActivity's annotated fields to the views inside a root view and wires taps
 * on the QR code to showQrCode. The constructor must run before the activity touches those fields.
 * unbind releases them and may be called only once.
 */
package cn.jaldenia.doctor.ui.visit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class VisitDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private VisitDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View qrcodeView;

  @UiThread
  public VisitDetailActivity_ViewBinding(final VisitDetailActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife throws if the view is missing, and the quoted description names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.qrcode, "field 'qrcode' and method 'showQrCode'");
    target.qrcode = Utils.castView(view, R.id.qrcode, "field 'qrcode'", ImageView.class);
    qrcodeView = view;
    // ButterKnife's debouncing listener ignores taps that arrive before the first one has been
    // handled, so a double tap opens only one QR code dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showQrCode();
      }
    });
    // Each view is looked up by id and cast to the field's type; a missing view or a wrong type
    // throws at bind time instead of at first use.
    target.pay_state = Utils.findRequiredViewAsType(source, R.id.pay_state, "field 'pay_state'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.reason = Utils.findRequiredViewAsType(source, R.id.reason, "field 'reason'", TextView.class);
    target.create_time = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'create_time'", TextView.class);
    target.sum = Utils.findRequiredViewAsType(source, R.id.sum, "field 'sum'", TextView.class);
    target.yibao = Utils.findRequiredViewAsType(source, R.id.yibao, "field 'yibao'", TextView.class);
    target.real = Utils.findRequiredViewAsType(source, R.id.real, "field 'real'", TextView.class);
    target.real_hint = Utils.findRequiredViewAsType(source, R.id.real_hint, "field 'real_hint'", TextView.class);
    target.pay_time = Utils.findRequiredViewAsType(source, R.id.pay_time, "field 'pay_time'", TextView.class);
    target.pay = Utils.findRequiredViewAsType(source, R.id.pay, "field 'pay'", TextView.class);
    target.pay_layout = Utils.findRequiredViewAsType(source, R.id.pay_layout, "field 'pay_layout'", LinearLayout.class);
    target.item_container = Utils.findRequiredViewAsType(source, R.id.item_container, "field 'item_container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitDetailActivity target = this.target;
    // The binding is cleared before the fields so that a repeated call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrcode = null;
    target.pay_state = null;
    target.type = null;
    target.time = null;
    target.reason = null;
    target.create_time = null;
    target.sum = null;
    target.yibao = null;
    target.real = null;
    target.real_hint = null;
    target.pay_time = null;
    target.pay = null;
    target.pay_layout = null;
    target.item_container = null;

    // Removing the listener drops the view's reference back to the activity.
    qrcodeView.setOnClickListener(null);
    qrcodeView = null;
  }
}
