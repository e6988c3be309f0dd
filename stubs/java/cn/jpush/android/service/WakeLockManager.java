/*
 * Stand-in for the push client's internals (the push service can't be had here): holds the client's wake lock.
 */
package cn.jpush.android.service;

import android.os.PowerManager;

public class WakeLockManager {
    private static final WakeLockManager INSTANCE = new WakeLockManager();
    private PowerManager.WakeLock wakeLock;

    public static WakeLockManager getInstance() {
        return INSTANCE;
    }

    public PowerManager.WakeLock getWakeLock() {
        return wakeLock;
    }

    public void setWakeLock(PowerManager.WakeLock lock) {
        wakeLock = lock;
    }
}
