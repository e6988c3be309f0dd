/*
 * Stand-in for the push client's internals (the push service can't be had here): the service other apps bind to keep the push service alive.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DaemonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
