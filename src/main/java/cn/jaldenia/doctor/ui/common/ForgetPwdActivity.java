/*
 * Resets a forgotten password with a validation code. sendValidate asks the server to send a code
 * for an 11-character phone number; on success it starts the handler countdown, which disables the
 * send button for about a minute. submit checks the phone, code and new password, sends them with
 * the password encrypted, and closes the screen on success. countdown is shared by the success
 * callback and the handler, and onDestroy clears pending messages so the countdown stops with the
 * activity.
 */
package cn.jaldenia.doctor.ui.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import retrofit2.Call;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.ResetPwdObj;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.utils.PasswordUtils;
import cn.jaldenia.doctor.utils.toast.ToastHelper;

public class ForgetPwdActivity extends RxBaseActivity {

    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.validate)
    EditText validate;
    @BindView(R.id.send_validate)
    TextView sendBtn;
    @BindView(R.id.pwd)
    EditText pwd;

    /**
     * Seconds left to display; set back to 60 whenever a code is sent and when the countdown ends.
     */
    private int countdown = 60;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    // Counts down once per second; message 0 re-enables the button
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The message's what carries the next countdown value. After a send, what 60 shows 60
            // and queues 59 one second later, and so on; what 1 shows 1 and queues 0, so the label
            // runs from 60 down to 1.
            if (msg.what == 0) {
                sendBtn.setEnabled(true);
                sendBtn.setText("获取验证码");
                sendBtn.setTextColor(getResources().getColor(R.color.colorPrimary));
                countdown = 60;
            } else {
                sendBtn.setEnabled(false);
                // Post-decrement: the current value is shown, then countdown drops by one and that
                // lower value becomes the next message's what.
                sendBtn.setText((countdown--) + "秒后再次获取");
                sendBtn.setTextColor(getResources().getColor(R.color.textColorSecondary));
                handler.sendEmptyMessageDelayed(countdown, 1000);
            }
        }
    };

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("重置密码");
    }

    @OnClick(R.id.send_validate)
    void sendValidate() {
        String str = phone.getText().toString().trim();
        // Only the length is validated: exactly 11 characters after trimming, with no check on the
        // characters themselves.
        if (str.isEmpty() || str.length() != 11) {
            ToastHelper.INSTANCE.show2("请输入正确的手机号");
        } else {
            Call<?> request = ApiClient.createSecondaryService().sendValidateCode(str);
            addDestroyTask(request);
            request.enqueue(new BaseCallback() {
                @Override
                protected void onSuccess(Object data) {
                    // Ticks left from an earlier send are removed before restarting, so only one
                    // countdown runs and the label starts again from 60.
                    handler.removeCallbacksAndMessages(null);
                    countdown = 60;
                    // The first tick is sent at once, so the button is disabled as soon as the
                    // server confirms.
                    handler.sendEmptyMessage(countdown);
                }
            });
        }
    }

    @OnClick(R.id.ok)
    void submit() {
        // submit does not require a code to have been requested first; checkInput only checks that
        // each field is filled and that the phone has 11 characters.
        if (checkInput()) {
            ResetPwdObj obj = new ResetPwdObj();
            obj.setPhone(phone.getText().toString().trim());
            obj.setValidateCode(validate.getText().toString().trim());
            // Only the password is encrypted; the phone and code are sent as trimmed text.
            obj.setPassword(PasswordUtils.encrypt(pwd.getText().toString().trim()));
            Call<?> request = ApiClient.createSecondaryService().resetPassword(obj);
            addDestroyTask(request);
            request.enqueue(new BaseCallback() {
                @Override
                protected void onSuccess(Object data) {
                    ToastHelper.INSTANCE.show2("重置成功");
                    finish();
                }
            });
        }
    }

    /**
     * Stops at the first failing rule, in the order phone, code, password, and shows a toast for
     * that rule; unlike the change-password screen there is no minimum length or confirmation
     * field.
     */
    private boolean checkInput() {
        String strPhone = phone.getText().toString().trim();
        if (strPhone.isEmpty() || strPhone.length() != 11) {
            ToastHelper.INSTANCE.show2("请输入正确的手机号");
            return false;
        }
        if (validate.getText().toString().trim().isEmpty()) {
            ToastHelper.INSTANCE.show2("请输入验证码");
            return false;
        }
        if (pwd.getText().toString().trim().isEmpty()) {
            ToastHelper.INSTANCE.show2("请输入新密码");
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the queue stops further ticks, which would otherwise keep updating sendBtn
        // after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
