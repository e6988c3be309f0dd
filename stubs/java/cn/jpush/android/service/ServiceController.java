/*
 * Stand-in for the push client's internals (the push service can't be had here): starting and stopping the push service on package and network changes.
 * The service is not started here.
 */
package cn.jpush.android.service;

import android.content.Context;

public class ServiceController {
    public static void a(Context context, String packageName) { }
    public static void b(Context context, int delay) { }
    public static void b(Context context) { }
    /** Whether the push service has been stopped by the user. */
    public static boolean d(Context context) { return false; }
    public static void e(Context context) { }
    public static void f(Context context) { }
}
