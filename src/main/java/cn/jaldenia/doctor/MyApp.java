/*
 * Sets up the process at startup and holds process-wide state. attachBaseContext installs MultiDex
 * and Tinker first, then onCreate starts crash reporting, publishes the static instance,
 * initializes the helper singletons, push, analytics, the OCR token and the map SDK, and opens the
 * greenDAO database. A lifecycle callback adds each created activity to a set and removes it when
 * destroyed, so exit and finishActivities can finish every live screen. The logged-in user is kept
 * in memory and read or replaced through getCurrentUser and setUser.
 */
package cn.jaldenia.doctor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import cn.jaldenia.doctor.bean.UserBean;
import cn.jaldenia.doctor.dao.DaoMaster;
import cn.jaldenia.doctor.dao.DaoSession;
import cn.jaldenia.doctor.utils.LoginManager;
import cn.jaldenia.doctor.utils.ImageUploader;
import cn.jaldenia.doctor.utils.PreferenceHelper;
import cn.jaldenia.doctor.utils.toast.ToastHelper;
import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.umeng.analytics.MobclickAgent;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.greendao.database.Database;

public class MyApp extends Application {
    /**
     * Assigned in onCreate, so getInstance returns null to any code that runs before the
     * application's onCreate.
     */
    public static MyApp instance;
    private DaoSession daoSession;
    private UserBean user;
    /**
     * Activities created and not yet destroyed. addActivity creates the set on first use, and
     * because it is a HashSet an activity is held at most once.
     */
    private Set<Activity> activities;
    /**
     * Activities created minus activities destroyed, kept by the lifecycle callbacks and exposed
     * through getCreatedCount.
     */
    private int createdCount = 0;
    private int resumedCount = 0;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // be loaded; Tinker is installed on the same early path.
        MultiDex.install(this);
        Beta.installTinker();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false);
        instance = this;
        // Registered before the remaining SDKs start, so every activity created from here on is
        // counted and tracked.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                createdCount++;
                addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                resumedCount++;
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                resumedCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                createdCount--;
                removeActivity(activity);
            }
        });
        PreferenceHelper.INSTANCE.init(this);
        ToastHelper.INSTANCE.init(this);
        LoginManager.INSTANCE.init(this);

        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        ImageUploader.INSTANCE.init(this);

        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

        // On a schema version change this only creates tables that do not exist yet, because
        // ifNotExists is true; existing tables and their rows are left untouched.
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(this, "f_doctor_db") {
            @Override
            public void onUpgrade(Database db, int oldVersion, int newVersion) {
                DaoMaster.createAllTables(db, true);
            }
        };
        // Opening the writable database here runs creation or upgrade during startup, and the one
        // session built from it is shared through getDaoSession.
        Database db = helper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();
        initOcr();
        SDKInitializer.initialize(this);
    }

    private void initOcr() {
        // The token request completes asynchronously. A failure is only logged and shown as a
        // toast, and startup does not wait for it.
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                String token = accessToken.getAccessToken();
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                ToastHelper.INSTANCE.show2("licence方式获取token失败  " + error.getMessage());
            }
        }, getApplicationContext());
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public int getCreatedCount() {
        return createdCount;
    }

    public UserBean getCurrentUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    private void addActivity(Activity activity) {
        if (activities == null) {
            activities = new HashSet<>();
        }
        activities.add(activity);
    }

    private void removeActivity(Activity activity) {
        if (activities != null) {
            activities.remove(activity);
        }
    }

    /**
     * Finishes every tracked activity, then tells the analytics SDK that the process is ending;
     * finishActivities does the same without that analytics call.
     */
    public void exit() {
        if (activities != null) {
            synchronized (activities) {
                for (Activity activity : activities) {
                    activity.finish();
                }
            }
        }
        MobclickAgent.onKillProcess(this);
    }
    public void finishActivities(){
        if (activities != null) {
            synchronized (activities) {
                for (Activity activity : activities) {
                    activity.finish();
                }
            }
        }
    }
}
