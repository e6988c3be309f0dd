/*
 * Stand-in for the push client's internals (the push service can't be had here): the push service's own flags.
 */
package cn.jpush.android.service;

import android.content.Context;

import cn.jpush.android.util.PreferenceStore;

public class ServicePreferences {
    public static boolean isPushStopped(Context context) {
        return PreferenceStore.getBoolean(context, "push_stopped", false);
    }

    public static void setServiceCreated(Context context, boolean created) {
        PreferenceStore.setBoolean(context, "service_created", created);
    }
}
