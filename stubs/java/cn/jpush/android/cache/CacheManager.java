/*
 * Stand-in for the push client's internals (the push service can't be had here): fetching a notification from the push server; none comes here.
 */
package cn.jpush.android.cache;

import android.content.Context;

import cn.jpush.android.data.NotificationMessage;

public class CacheManager {
    public static NotificationMessage a(Context context, String msgId, String gatewayUrl, String appKey, String host) {
        return null;
    }

    public static void a(Context context, NotificationMessage message) {
    }
}
