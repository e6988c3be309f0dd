/*
 * Stand-in for the push client's internals (the push service can't be had here): shows and cancels the client's notifications.
 */
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.cache.ServiceFacade;

public class NotificationHelper {
    /** Opens what a notification names: the launch screen of the given package, when it is installed. */
    public static void a(Context context, String target) {
        Intent intent = target == null ? null : context.getPackageManager().getLaunchIntentForPackage(target);
        if (intent != null) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static void cancel(Context context, int id) {
        manager(context).cancel(id);
    }

    public static void cancelOldest(Context context, int count) {
        for (int i = 0; i < count; i++) {
            int id = ServiceFacade.getServiceStatus();
            if (id != 0) {
                cancel(context, id);
            }
        }
    }

    public static void clearAll(Context context) {
        manager(context).cancelAll();
    }

    public static void setEventInfo(Notification notification, Context context, String title, String text, PendingIntent intent) {
        notification.contentIntent = intent;
        notification.tickerText = title;
    }

    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
