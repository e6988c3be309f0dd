/*
 * Stand-in for the push client's internals (the push service can't be had here): the states of the push connection and its counters.
 */
package cn.jpush.android.service;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public enum ConnectionState {
    CONNECTED, DISCONNECTED;

    /** The id of the open connection; 0 when none is open. */
    public static final AtomicLong connectionId = new AtomicLong();
    public static final AtomicBoolean offline = new AtomicBoolean(true);
    /** Whether the device has a network, as the connectivity broadcasts last said. */
    public static volatile boolean networkAvailable;
}
