/*
 * Stand-in for the push client's internals (the push service can't be had here): the installed-apps report to the push server; nothing is sent here.
 */
package cn.jpush.android.storage;

import android.content.Context;

public class AppListReporter {
    public static void report(Context context) {
    }
}
