/*
 * Wraps one private SharedPreferences file, named after the package, in an enum singleton. It adds
 * typed get and put helpers, a first-run reset, and Gson JSON storage for auth lists. init must
 * run before any other method, because every method reads the static prefs field that init sets.
 */
package cn.jaldenia.doctor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jaldenia.doctor.bean.UserBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public enum PreferenceHelper {

    INSTANCE;

    private static SharedPreferences prefs;

    public void init(Context ctx) {
        prefs = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);
    }

    public boolean checkFirstRun() {
        // The flag defaults to true, so it reads as a first run until the reset below stores
        // false.
        boolean isFirstRun = getBoolean("sp_first_run_V3.14.2_release", true);
        //如果是第一次运行则将sp_first_run设为false，即不是第一次运行
        if (isFirstRun) {//如果是第一次运行
            // Every key is wiped except login name and registration, which are written back. A
            // missing one comes back as an empty string.
            String loginName = getStringOrEmpty("sp_login_name");//获取登录名
            String registration = getStringOrEmpty("sp_registration");
            //清空数据，只保留登录名和sp_registration
            prefs.edit()
                    .clear()
                    .putBoolean("sp_first_run_V3.14.2_release", false)
                    .putString("sp_login_name", loginName)
                    .putString("sp_registration", registration)
                    .commit();
        }
        return isFirstRun;
    }

    public void putBoolean2(String key, boolean value) {
        // Each put commits synchronously, and the success result of commit is discarded.
        prefs.edit().putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defaultVal) {
        return prefs.getBoolean(key, defaultVal);
    }

    public void putInt2(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    public int getInt(String key, int defaultVal) {
        return prefs.getInt(key, defaultVal);
    }

    public void putLong2(String key, long value) {
        prefs.edit().putLong(key, value).commit();
    }

    public long getLong(String key, long defaultVal) {
        return prefs.getLong(key, defaultVal);
    }

    public void putFloat2(String key, float value) {
        prefs.edit().putFloat(key, value).commit();
    }

    public float getFloat(String key, float defaultVal) {
        return prefs.getFloat(key, defaultVal);
    }

    public void putString2(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public String getString(String key, String defaultVal) {
        return prefs.getString(key, defaultVal);
    }

    public String getStringOrEmpty(String key) {
        return getString(key, "");
    }

    public void remove2(String key) {
        prefs.edit().remove(key).commit();
    }

    public void putUserAuths(String key, List<UserBean.Auth> auths) {
        // A null or empty list is not written, which leaves any earlier stored value in place.
        if (auths == null || auths.size() <= 0) {
            return;
        }
        Gson gson = new Gson();
        String json = gson.toJson(auths);
        prefs.edit().putString(key, json).commit();
    }

    public List<UserBean.Auth> getUserAuths(String key) {
        List<UserBean.Auth> results = new ArrayList<>();
        // An absent key yields an empty list.
        String json = prefs.getString(key, null);
        if (json != null) {
            // The TypeToken carries the element type, so Gson builds UserBean.Auth objects rather
            // than generic maps.
            Type type = new TypeToken<List<UserBean.Auth>>() {
            }.getType();
            Gson gson = new Gson();
            results = gson.fromJson(json, type);
        }
        return results;
    }
}
