/*
 * Stand-in for the push client's internals (the push service can't be had here): the log facade of the storage classes. Calls whose
 * arguments the decompiled code dropped log nothing; the others go to the Android log.
 */
package cn.jpush.android.storage;

import android.util.Log;

public class Logger {
    public static void b() { }
    public static void b(String tag, String msg) { Log.d(tag, msg); }
    public static void c() { }
    public static void d() { }
    public static void d(String tag, String msg) { Log.d(tag, msg); }
    public static void e() { }
    public static void debug() { }
    public static void debug(String tag, String msg) { Log.d(tag, msg); }
    public static void debug(String tag, String msg, Throwable t) { Log.d(tag, msg, t); }
    public static void verbose() { }
    public static void verbose(String tag, String msg) { Log.v(tag, msg); }
    public static void verbose(String tag, String msg, Throwable t) { Log.v(tag, msg, t); }
    public static void info() { }
    public static void info(String tag, String msg) { Log.i(tag, msg); }
    public static void warn() { }
    public static void warn(String tag, String msg) { Log.w(tag, msg); }
    public static void error() { }
    public static void error(String tag, String msg) { Log.e(tag, msg); }
    public static void logError(String tag, String msg) { Log.e(tag, msg); }
    public static void logFailure() { }
    public static void logLaunchFailure() { }
    public static void logReleaseFailure() { }
    public static void onStart() { }
    public static void onStop() { }
    public static void onResume() { }
    public static void onFlush() { }
    public static void onFailure() { }
    public static void onDestroy() { }
}
