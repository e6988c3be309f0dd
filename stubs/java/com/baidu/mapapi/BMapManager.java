/*
 * Stand-in for Baidu's map SDK (not served here): gives back the application context that
 * SDKInitializer.initialize recorded (null before that).
 */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
    private static Context context;

    static void setContext(Context ctx) {
        context = ctx;
    }

    public static Context getContext() {
        return context;
    }
}
