/*
 * Binds LoginActivity's annotated fields and click handlers to views found in the source layout,
 * and undoes this in unbind. The constructor looks up each required view by id, casts it to the
 * field's type, and wraps each click handler in a DebouncingOnClickListener that calls the
 * matching activity method. The four clickable views are also kept in fields of their own so
 * unbind can detach their listeners. unbind may run only once: it clears target first, so a second
 * call throws.
 */
package cn.jaldenia.doctor.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewBtnLogin;

  private View viewSendValidate;

  /**
   * private_btn and forget have no field in LoginActivity, so viewPrivateBtn and viewForget are
   * the only references that unbind can use to reach them.
   */
  private View viewPrivateBtn;

  private View viewForget;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.et_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'et_name'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.user_pwd, "field 'et_pwd'", EditText.class);
    // One lookup serves both the btn_login field and its click listener; the description names
    // both, for the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'handleLogin'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleLogin();
      }
    });
    target.et_validate = Utils.findRequiredViewAsType(source, R.id.validate, "field 'et_validate'", EditText.class);
    target.layout_v_code = Utils.findRequiredViewAsType(source, R.id.vcodeLayout, "field 'layout_v_code'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.send_validate, "field 'tv_send_validate' and method 'sendValidate'");
    target.tv_send_validate = Utils.castView(view, R.id.send_validate, "field 'tv_send_validate'", TextView.class);
    viewSendValidate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendValidate();
      }
    });
    // Found only to attach the showPrivate listener, since the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.private_btn, "method 'showPrivate'");
    viewPrivateBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPrivate();
      }
    });
    view = Utils.findRequiredView(source, R.id.forget, "method 'goForger'");
    viewForget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goForger();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.et_pwd = null;
    target.btn_login = null;
    target.et_validate = null;
    target.layout_v_code = null;
    target.tv_send_validate = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listener classes.
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewSendValidate.setOnClickListener(null);
    viewSendValidate = null;
    viewPrivateBtn.setOnClickListener(null);
    viewPrivateBtn = null;
    viewForget.setOnClickListener(null);
    viewForget = null;
  }
}
