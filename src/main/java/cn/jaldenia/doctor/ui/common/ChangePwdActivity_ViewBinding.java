/*
 * Connects ChangePwdActivity to its layout. The constructor fills the three EditText fields from
 * the source view and sends clicks on the ok view to submit, and unbind reverses both steps.
 * unbind may run only once, because a second call finds target already cleared and throws.
 */
package cn.jaldenia.doctor.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity target;

  private View okView;

  @UiThread
  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is absent or the view is not an
    // EditText, so a layout change shows up at bind time.
    target.oldPwd = Utils.findRequiredViewAsType(source, R.id.pwd_old, "field 'oldPwd'", EditText.class);
    target.newPwd = Utils.findRequiredViewAsType(source, R.id.pwd_new, "field 'newPwd'", EditText.class);
    target.confirmPwd = Utils.findRequiredViewAsType(source, R.id.pwd_confirm, "field 'confirmPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ok, "method 'submit'");
    okView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap does not call submit twice.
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
    ChangePwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPwd = null;
    target.newPwd = null;
    target.confirmPwd = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    okView.setOnClickListener(null);
    okView = null;
  }
}
