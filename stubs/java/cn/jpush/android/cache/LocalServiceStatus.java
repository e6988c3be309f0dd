/*
 * Stand-in for the push client's internals (the push service can't be had here): the in-process list of the notification ids shown, oldest first.
 */
package cn.jpush.android.cache;

import java.util.LinkedList;

public class LocalServiceStatus {
    private static final LinkedList<Integer> IDS = new LinkedList<>();

    public static synchronized int getServiceCount() {
        return IDS.size();
    }

    /** Takes the oldest id off the list; 0 when there is none. */
    public static synchronized int getServiceStatus() {
        Integer id = IDS.poll();
        return id == null ? 0 : id;
    }

    public static synchronized boolean isServiceEnabled(int id) {
        return IDS.contains(id);
    }

    public static synchronized boolean isServiceReady(int id) {
        return IDS.contains(id);
    }

    public static synchronized void markServiceReady(int id) {
        IDS.add(id);
    }
}
