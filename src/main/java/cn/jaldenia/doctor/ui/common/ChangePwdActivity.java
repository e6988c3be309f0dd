/*
 * Lets the signed-in user change their password. submit runs checkInput on the three fields,
 * encrypts the old and new values with PasswordUtils and sends them with the current user's id. On
 * success the user is logged out, MyApp.finishActivities is called and the login screen is
 * started, so the next step is signing in again.
 */
package cn.jaldenia.doctor.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import retrofit2.Call;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.UpdatePwdObj;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.utils.LoginManager;
import cn.jaldenia.doctor.utils.PasswordUtils;
import cn.jaldenia.doctor.utils.toast.ToastHelper;

public class ChangePwdActivity extends RxBaseActivity {

    @BindView(R.id.pwd_old)
    EditText oldPwd;
    @BindView(R.id.pwd_new)
    EditText newPwd;
    @BindView(R.id.pwd_confirm)
    EditText confirmPwd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("修改密码");
    }

    @OnClick(R.id.ok)
    void submit() {
        // Nothing is sent unless checkInput passes, and by then it has already shown a toast for
        // the first rule that failed.
        if (checkInput()) {
            UpdatePwdObj obj = new UpdatePwdObj();
            obj.setId(MyApp.getInstance().getCurrentUser().getId());
            // Values are trimmed before encryption, the same way checkInput trims them, so leading
            // or trailing spaces never become part of the password.
            obj.setOldPassword(PasswordUtils.encrypt(oldPwd.getText().toString().trim()));
            obj.setNewPassword(PasswordUtils.encrypt(newPwd.getText().toString().trim()));
            Call<?> request = ApiClient.createSecondaryService().updatePassword(obj);
            // The call is handed to addDestroyTask before enqueue, so it is registered with the
            // base activity before any response can arrive.
            addDestroyTask(request);
            request.enqueue(new BaseCallback() {
                @Override
                protected void onSuccess(Object data) {
                    ToastHelper.INSTANCE.show2("修改成功");
                    // Logout runs before the other screens are finished and the login screen is
                    // started.
                    LoginManager.INSTANCE.logout();
                    MyApp.getInstance().finishActivities();
                    startActivity(new Intent(ChangePwdActivity.this, LoginActivity.class));
                }
            });
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure: empty old, empty new, empty
     * confirm, new shorter than 6, then new differing from confirm. For example, new "abc12" with
     * confirm "abc13" fails on length first, so the mismatch toast is never shown.
     */
    private boolean checkInput() {
        if (oldPwd.getText().toString().trim().isEmpty()) {
            ToastHelper.INSTANCE.show2("请输入当前密码");
            return false;
        }
        String strNewPwd = newPwd.getText().toString().trim();
        if (strNewPwd.isEmpty()) {
            ToastHelper.INSTANCE.show2("请输入新密码");
            return false;
        }
        String strConfirmPwd = confirmPwd.getText().toString().trim();
        if (strConfirmPwd.isEmpty()) {
            ToastHelper.INSTANCE.show2("请输入确认密码");
            return false;
        }
        if (strNewPwd.length() < 6) {
            ToastHelper.INSTANCE.show2("新密码过短");
            return false;
        }
        if (!strNewPwd.equals(strConfirmPwd)) {
            ToastHelper.INSTANCE.show2("两次新密码输入不一致");
            return false;
        }

        return true;
    }

}
