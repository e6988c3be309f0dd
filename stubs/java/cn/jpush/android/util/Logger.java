/*
 * Stand-in for the push client's internals (the push service can't be had here): the log facade of the cache classes (the decompiled calls have their arguments dropped).
 */
package cn.jpush.android.util;

import android.util.Log;

public class Logger {
    public static void debug() { }
    public static void info() { }
    public static void verbose() { }
    public static void warn() { }

    public static void debugWithTag(String tag, String msg) {
        Log.d(tag, msg);
    }
}
