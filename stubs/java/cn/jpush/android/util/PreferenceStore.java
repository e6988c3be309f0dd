/*
 * Stand-in for the push client's internals (the push service can't be had here): the client's settings in the app's shared preferences.
 */
package cn.jpush.android.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("cn.jpush.preferences", Context.MODE_PRIVATE);
    }

    public static void setInt(Context c, String key, int value) { prefs(c).edit().putInt(key, value).apply(); }
    public static void setLong(Context c, String key, long value) { prefs(c).edit().putLong(key, value).apply(); }
    public static void setString(Context c, String key, String value) { prefs(c).edit().putString(key, value).apply(); }
    public static void setBoolean(Context c, String key, boolean value) { prefs(c).edit().putBoolean(key, value).apply(); }
    public static int getInt(Context c, String key, int def) { return prefs(c).getInt(key, def); }
    public static long getLong(Context c, String key, long def) { return prefs(c).getLong(key, def); }
    public static String getString(Context c, String key, String def) { return prefs(c).getString(key, def); }
    public static boolean getBoolean(Context c, String key, boolean def) { return prefs(c).getBoolean(key, def); }
}
