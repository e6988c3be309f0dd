/*
 * An entry screen that asks for camera and external storage permissions and then routes the user.
 * The first permission callback waits two seconds and opens the onboarding, main or login screen.
 * The second shows a toast and closes the activity. The delayed navigation runs on handler, which
 * onDestroy empties so it cannot fire after the activity is gone.
 */
package cn.jaldenia.doctor.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import cn.jaldenia.doctor.ui.home.MainActivity;
import cn.jaldenia.doctor.utils.PreferenceHelper;
import cn.jaldenia.doctor.utils.toast.ToastHelper;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions();
    }

    private void requestPermissions() {
        com.qw.soul.permission.SoulPermission.getInstance().checkAndRequestPermissions(com.qw.soul.permission.bean.Permissions.build("android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE"), new com.qw.soul.permission.callbcak.CheckRequestPermissionsListener() {
            @Override
            public void onAllPermissionOk(com.qw.soul.permission.bean.Permission[] permissions) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        // Routing order: a first run always goes to NavigateActivity. Otherwise
                        // the sp_auto_login preference, which defaults to false, chooses
                        // MainActivity over LoginActivity.
                        if (PreferenceHelper.INSTANCE.checkFirstRun()) {
                            intent.setClass(SplashActivity.this, NavigateActivity.class);
                        } else {
                            if (PreferenceHelper.INSTANCE.getBoolean("sp_auto_login", false)) {
                                intent.setClass(SplashActivity.this, MainActivity.class);
                            } else {
                                intent.setClass(SplashActivity.this, LoginActivity.class);
                            }
                        }
                        startActivity(intent);
                        // Finishing keeps the splash screen out of the back stack.
                        finish();
                    }
                }, 2000);
            }

            @Override
            public void onPermissionDenied(com.qw.soul.permission.bean.Permission[] permissions) {
                ToastHelper.INSTANCE.show2("拒绝权限将无法使用此应用程序");
                finish();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        cn.jpush.android.api.JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        cn.jpush.android.api.JPushInterface.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Created along with the activity on the main thread, so posted runnables run there.
     */
    private Handler handler = new Handler();
}
