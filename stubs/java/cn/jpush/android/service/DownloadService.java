/*
 * Stand-in for the push client's internals (the push service can't be had here): the service that downloads rich pushes; nothing is pending here.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class DownloadService extends Service {
    /** Whether downloads wait for the network. */
    public static boolean a() {
        return false;
    }

    public static void a(Context context) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
