/*
 * Stand-in for the push client's internals (the push service can't be had here): the app-status report to the push server; nothing is sent here.
 */
package cn.jpush.android.storage;

import android.content.Context;

public class AppStatusReporter {
    public static void report(Context context) {
    }
}
