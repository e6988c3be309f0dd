/*
 * Stand-in for the push client's internals (the push service can't be had here): the heartbeat alarm's receiver; no alarm is set here, so it does nothing.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
