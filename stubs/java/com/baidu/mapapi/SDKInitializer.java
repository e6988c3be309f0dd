/*
 * Stand-in for Baidu's map SDK initializer (not served here). The map service can't be had:
 * initialize() only records the application context for the map stand-ins (BMapManager.getContext).
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
        BMapManager.setContext(context);
    }
}
