/*
 * Handles sign-in with a phone number and password, and adds an SMS code step when a login attempt
 * reports NEED_VALIDATE. handleLogin checks the fields, passes the name, the
 * PasswordUtils-encrypted password and the code to LoginManager, then shows progress. Results
 * arrive as LoginEvent posts, which open MainActivity, hide progress, or reveal the code field and
 * start the resend countdown. The countdown is a Handler message chain whose what value carries
 * the seconds left and shares the countdown field; a NEED_VALIDATE event and a successful resend
 * both restart it. EventBus registration in initViews is paired with unregistration in onDestroy.
 */
package cn.jaldenia.doctor.ui.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import retrofit2.Call;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.ui.common.H5DataActivity;
import cn.jaldenia.doctor.ui.common.ForgetPwdActivity;
import cn.jaldenia.doctor.event.LoginEvent;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.ui.home.MainActivity;
import cn.jaldenia.doctor.utils.LoginManager;
import cn.jaldenia.doctor.utils.PasswordUtils;
import cn.jaldenia.doctor.utils.PreferenceHelper;
import cn.jaldenia.doctor.utils.UpdateManager;
import cn.jaldenia.doctor.utils.toast.ToastHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends RxBaseActivity {

    @BindView(R.id.user_name)
    EditText et_name;
    @BindView(R.id.user_pwd)
    EditText et_pwd;
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.validate)
    EditText et_validate;
    @BindView(R.id.vcodeLayout)
    LinearLayout layout_v_code;
    @BindView(R.id.send_validate)
    TextView tv_send_validate;
    /**
     * When true, checkInput also demands a verification code; only a NEED_VALIDATE event sets it,
     * and nothing here sets it back to false.
     */
    private boolean needValidate = false;
    // 验证码倒计时：what 为剩余秒数，为 0 时恢复按钮
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                tv_send_validate.setEnabled(true);
                tv_send_validate.setText("获取验证码");
                tv_send_validate.setTextColor(getResources().getColor(R.color.colorPrimary));
                countdown = 60;
            } else {
                tv_send_validate.setEnabled(false);
                // Trace from 60: the message with what 60 shows 60 seconds, drops countdown to 59
                // and posts what 59 a second later; at what 1 the field becomes 0, so the next
                // message takes the first branch and the chain stops.
                tv_send_validate.setText((countdown--) + "秒后再次获取");
                tv_send_validate.setTextColor(getResources().getColor(R.color.textColorSecondary));
                handler.sendEmptyMessageDelayed(countdown, 1000);
            }
        }
    };
    /**
     * Seconds shown on the resend button; the handler reads and decrements it, and it is set back
     * to 60 before every restart.
     */
    private int countdown = 60;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // Prefills the phone field with the stored sp_login_name value when that preference holds
        // text.
        String loginName = PreferenceHelper.INSTANCE.getString("sp_login_name", "");
        if (!loginName.isEmpty()) et_name.setText(loginName);
        com.gs.keyboard.SecurityConfigure builder = new com.gs.keyboard.SecurityConfigure().setDefaultKeyboardType(com.gs.keyboard.KeyboardType.NUMBER);
        //在密码框所在布局上挂载数字键盘
        new com.gs.keyboard.SecurityKeyboard(((ViewGroup) et_pwd.getParent()), builder);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs the update check once the activity's views exist; an install that returns here is
        // handled in onActivityResult.
        UpdateManager.INSTANCE.checkUpdate(this, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown messages so that no message touches the views after destruction.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.private_btn)
    void showPrivate() {
        Intent privateIntent = new Intent(this, H5DataActivity.class);
        privateIntent.putExtra("title", "用户协议");
        privateIntent.putExtra("url", "file:///android_asset/xy.html");
        startActivity(privateIntent);
    }

    @OnClick(R.id.btn_login)
    void handleLogin() {
        String name = et_name.getText().toString().trim();
        String pwd = et_pwd.getText().toString().trim();
        String validateCode = et_validate.getText().toString().trim();

        if (checkInput(name, pwd, validateCode)) {
            // The typed password reaches LoginManager only through PasswordUtils.encrypt. The
            // progress indicator stays until onEvent handles LOGIN_FAIL or NEED_VALIDATE, or until
            // it finishes the screen on LOGIN_SUCCESS.
            LoginManager.INSTANCE.login(name, PasswordUtils.encrypt(pwd), validateCode);
            showProgress();
        }
    }

    /**
     * Checks run in order, and the first failure shows its toast and returns false: an empty name,
     * a name that is not exactly 11 characters (a 10-digit entry fails here), an empty password,
     * then a missing code, but only while needValidate is set.
     */
    private boolean checkInput(String name, String pwd, String validateCode) {
        if (name == null || name.isEmpty()) {
            ToastHelper.INSTANCE.show2("请输入用户名");
            return false;
        } else if (name.length() != 11) {
            ToastHelper.INSTANCE.show2("请输入11位手机号");
            return false;
        } else if (pwd == null || pwd.isEmpty()) {
            ToastHelper.INSTANCE.show2("请输入密码");
            return false;
        } else if (needValidate && (validateCode == null || validateCode.isEmpty())) {
            ToastHelper.INSTANCE.show2("请输入验证码");
            return false;
        }
        return true;
    }

    @OnClick(R.id.forget)
    void goForger() {
        startActivity(new Intent(this, ForgetPwdActivity.class));
    }

    /**
     * Delivered on the main thread, so each case may change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        switch (event) {
            case LOGIN_SUCCESS:
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, MainActivity.class);
                startActivity(intent);
                // Finishing removes the login screen from the back stack, so Back from
                // MainActivity does not return here.
                finish();
                break;
            case LOGIN_FAIL:
                hideProgress();
                break;
            case NEED_VALIDATE:
                hideProgress();
                ToastHelper.INSTANCE.show2("已向您的手机发送了验证码");
                needValidate = true;
                layout_v_code.setVisibility(View.VISIBLE);
                // Any running chain is cleared before the restart, because two chains would each
                // decrement countdown and the display would skip seconds.
                handler.removeCallbacksAndMessages(null);
                countdown = 60;
                handler.sendEmptyMessage(countdown);
                break;
        }
    }

    @OnClick(R.id.send_validate)
    void sendValidate() {
        String name = et_name.getText().toString().trim();
        // Applies the same 11-character rule as checkInput; otherwise no request is sent.
        if (name.isEmpty() || name.length() != 11) {
            ToastHelper.INSTANCE.show2("请输入正确的手机号");
            return;
        }
        Call<NetResponse<Object>> call = ApiClient.createSecondaryService().sendValidateCode(name);
        // The call is registered with the base class's addDestroyTask before it is queued.
        addDestroyTask(call);
        call.enqueue(new BaseCallback<Object>() {
            @Override
            protected void onSuccess(Object o) {
                ToastHelper.INSTANCE.show2("已向您的手机发送了验证码");
                // Only a successful send restarts the countdown; a failure leaves the button
                // untouched here.
                handler.removeCallbacksAndMessages(null);
                countdown = 60;
                handler.sendEmptyMessage(countdown);

            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // 按下时若焦点在输入框上，收起软键盘并清除焦点
            if (v instanceof EditText) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                getCurrentFocus().clearFocus();
            }
        }
        // The event is always passed on, so the tap still reaches the view under it after the
        // keyboard is hidden.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the install request triggers downloadUpdate; other results and
        // request codes are ignored.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == UpdateManager.installRequestCode)
                    UpdateManager.INSTANCE.downloadUpdate();
                break;
        }
    }
}
