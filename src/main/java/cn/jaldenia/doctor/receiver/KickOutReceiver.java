/*
 * Clears the login as soon as the broadcast arrives, then shows a non-cancellable notice on the
 * activity passed in. Only the notice's confirm button finishes the app's activities through MyApp
 * and starts the login screen.
 */
package cn.jaldenia.doctor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.utils.LoginManager;

/**
 * 强制下线: 收到 "cn.jaldenia.doctor.kick" 广播时, 在当前页面提示, 退出登录并回到登录页
 */
public class KickOutReceiver extends BroadcastReceiver {
    /**
     * The dialog is built on this activity and the login screen is started from it, not from the
     * receiver's context.
     */
    private final RxBaseActivity activity;

    public KickOutReceiver(RxBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Logout runs before the dialog, so the session is cleared even if confirm is never
        // pressed.
        LoginManager.INSTANCE.logout();
        new AlertDialog.Builder(activity)
                .setTitle("下线通知")
                .setMessage("您的账号已在其他设备登录，请重新登录")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MyApp.getInstance().finishActivities();
                        Intent login = new Intent();
                        login.setClass(activity, cn.jaldenia.doctor.ui.common.LoginActivity.class);
                        activity.startActivity(login);
                    }
                })
                .show();
    }
}
