/*
 * Stand-in for the push client's internals (the push service can't be had here): names the platform in reports.
 */
package cn.jpush.android.storage;

import android.os.Build;

public class Platform {
    public static String getInfo() {
        return "Android " + Build.VERSION.RELEASE;
    }
}
