/*
 * Binds ForgetPwdActivity to its layout. The phone, code and password fields and the send button
 * are looked up, clicks on the send view call sendValidate, and clicks on the ok view call submit.
 * unbind clears all four fields, detaches both listeners and clears target, so it may run only
 * once.
 */
package cn.jaldenia.doctor.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  private View sendValidateView;

  private View okView;

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.validate = Utils.findRequiredViewAsType(source, R.id.validate, "field 'validate'", EditText.class);
    target.pwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'pwd'", EditText.class);
    // send_validate is both the sendBtn field and a click target, so the view is found once, cast
    // to TextView for the field and kept as is for unbinding.
    view = Utils.findRequiredView(source, R.id.send_validate, "field 'sendBtn' and method 'sendValidate'");
    target.sendBtn = Utils.castView(view, R.id.send_validate, "field 'sendBtn'", TextView.class);
    sendValidateView = view;
    // Debounced, so a double tap does not fire two code requests before the first click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendValidate();
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "method 'submit'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // A cleared target means unbind has already run, and calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
    target.validate = null;
    target.pwd = null;
    target.sendBtn = null;

    // Removing the listeners releases their captured references to the activity.
    sendValidateView.setOnClickListener(null);
    sendValidateView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
