/*
 * Stand-in for the push client's internals (the push service can't be had here): reads a system property; none is known here.
 */
package cn.jpush.android.service;

import android.content.Context;

public class SystemProperties {
    public static String get(Context context, String key) {
        return get(context, key, "");
    }

    public static String get(Context context, String key, String defaultValue) {
        return defaultValue;
    }
}
