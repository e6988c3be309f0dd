/*
 * Stand-in for the push client's internals (the push service can't be had here): restarting the push connection, which does nothing here.
 */
package cn.jpush.android.api;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void restartPush(Context context) {
    }
}
