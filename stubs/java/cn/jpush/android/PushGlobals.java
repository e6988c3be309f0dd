/*
 * Stand-in for the push client's internals (the push service can't be had here): the client's global state. No remote service is bound here (remoteService stays null),
 * so the facades fall back to the local stores; there is no app key, so the client stays idle.
 */
package cn.jpush.android;

import android.content.Context;

public class PushGlobals {
    public static String appKey = "";
    public static String category = "";
    public static String packageName = "";
    public static String sdkVersion = "";
    public static AppInfo remoteService;
    public static boolean daemonEnabled;
    public static boolean logEnabled;
    public static boolean periodicTaskEnabled;
    public static boolean serviceInSameProcess = true;
    public static boolean serviceRunning;
    public static boolean skipActivityCheck;

    public static boolean a(Context context) {
        return checkEnvironment(context);
    }

    public static boolean checkEnvironment(Context context) {
        if (context == null) {
            return false;
        }
        packageName = context.getPackageName();
        category = packageName;
        return appKey.length() > 0;
    }
}
