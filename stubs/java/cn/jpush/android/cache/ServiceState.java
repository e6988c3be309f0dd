/*
 * Stand-in for the push client's internals (the push service can't be had here): the state of the push connection.
 */
package cn.jpush.android.cache;

import android.content.Context;

import cn.jpush.android.service.ConnectionState;

public class ServiceState {
    private static ConnectionState state = ConnectionState.DISCONNECTED;
    private static short sequence;

    public static boolean isReconnectBlocked() {
        return false;
    }

    public static synchronized short nextSequence() {
        return ++sequence;
    }

    public static void setConnectionState(Context context, ConnectionState newState) {
        state = newState;
        ConnectionState.offline.set(newState != ConnectionState.CONNECTED);
    }
}
