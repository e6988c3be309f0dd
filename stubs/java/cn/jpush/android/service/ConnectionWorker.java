/*
 * Stand-in for the push client's internals (the push service can't be had here): the thread that holds the connection to the push server.
 * No server can be reached here: it ends at once, leaving no connection open.
 */
package cn.jpush.android.service;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class ConnectionWorker implements Runnable {
    public static final AtomicBoolean busy = new AtomicBoolean();
    public static final AtomicLong connectionId = ConnectionState.connectionId;

    public ConnectionWorker(Context context, PushHandler handler, boolean retry) {
    }

    @Override
    public void run() {
        connectionId.set(0L);
    }

    public void stop() {
        connectionId.set(0L);
    }
}
