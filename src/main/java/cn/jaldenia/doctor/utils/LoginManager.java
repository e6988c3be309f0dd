/*
 * Holds login state as a singleton, and init must run first with the app. init restores the saved
 * user when auto-login is on. login sends the phone, hashed password, code and push registration
 * id; on success it saves the user and flags in preferences, sets the user on the app, binds the
 * push alias and posts LOGIN_SUCCESS. A server demand for a validation code posts NEED_VALIDATE,
 * and other failures post LOGIN_FAIL. logout clears the flag, the saved user, the alias and the
 * app user.
 */
package cn.jaldenia.doctor.utils;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.bean.LoginObj;
import cn.jaldenia.doctor.bean.UserBean;
import cn.jaldenia.doctor.event.LoginEvent;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;

import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 登录管理: 登录, 保存和恢复当前用户, 退出. 结果以 {@link LoginEvent} 发出.
 */
public enum LoginManager {
    INSTANCE;

    private static final String SP_USER = "sp_user";

    /**
     * Assigned in init; login success and logout both use it, so they depend on init having run.
     */
    private MyApp app;

    public void init(MyApp app) {
        this.app = app;
        String json = PreferenceHelper.INSTANCE.getStringOrEmpty(SP_USER);
        // Restoring needs both the flag and non-empty saved JSON; logout clears both.
        if (PreferenceHelper.INSTANCE.getBoolean("sp_auto_login", false) && !json.isEmpty()) {
            app.setUser(new Gson().fromJson(json, UserBean.class));
        }
    }

    /**
     * 登录
     *
     * @param phone        手机号
     * @param md5pwd       加密后的密码
     * @param validateCode 短信验证码, 服务器要求时填写
     */
    public void login(final String phone, final String md5pwd, String validateCode) {
        LoginObj obj = new LoginObj();
        obj.setPhone(phone);
        obj.setPassword(md5pwd);
        obj.setValidateCode(validateCode);
        // The push registration id stored under sp_registration, or empty if none was saved.
        obj.setDeviceId(PreferenceHelper.INSTANCE.getStringOrEmpty("sp_registration"));
        ApiClient.createSecondaryService().login(obj).enqueue(new BaseCallback<UserBean>() {
            @Override
            public void onResponse(Call<NetResponse<UserBean>> call, Response<NetResponse<UserBean>> response) {
                NetResponse<UserBean> body = response.body();
                // A validation-required response is intercepted before BaseCallback sees it.
                // BaseCallback's handling is skipped, so only NEED_VALIDATE is posted.
                if (body != null && !body.isSuccess() && body.getCode() == NetResponse.CODE_NEED_VALIDATE) {
                    EventBus.getDefault().post(LoginEvent.NEED_VALIDATE);
                    return;
                }
                super.onResponse(call, response);
            }

            @Override
            protected void onSuccess(UserBean user) {
                // The hash is kept in the saved user JSON, so a restored user carries it too.
                user.setMd5pwd(md5pwd);
                PreferenceHelper.INSTANCE.putString2("sp_login_name", phone);
                PreferenceHelper.INSTANCE.putLong2("sp_id", user.getId());
                PreferenceHelper.INSTANCE.putString2(SP_USER, new Gson().toJson(user));
                PreferenceHelper.INSTANCE.putBoolean2("sp_auto_login", true);
                app.setUser(user);
                // Binds this device's push alias to the user id as a string, with an empty tag
                // set.
                JPushInterface.setAliasAndTags(app, String.valueOf(user.getId()), new HashSet<String>());
                EventBus.getDefault().post(LoginEvent.LOGIN_SUCCESS);
            }

            @Override
            protected void afterFail() {
                EventBus.getDefault().post(LoginEvent.LOGIN_FAIL);
            }
        });
    }

    /**
     * 退出登录: 清除保存的用户, 下次启动进入登录页
     */
    public void logout() {
        PreferenceHelper.INSTANCE.putBoolean2("sp_auto_login", false);
        PreferenceHelper.INSTANCE.remove2(SP_USER);
        // An empty alias removes the device's binding to the user who logged out.
        JPushInterface.setAliasAndTags(app, "", new HashSet<String>());
        app.setUser(null);
    }
}
