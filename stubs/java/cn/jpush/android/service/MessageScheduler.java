/*
 * Stand-in for the push client's internals (the push service can't be had here): the local messages waiting for their time.
 */
package cn.jpush.android.service;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.data.PushMessage;

/**
 * Keeps pending messages only in an in-memory list; checkPending does nothing, so this class
 * delivers none of them.
 */
public class MessageScheduler {
    private static MessageScheduler instance;
    private final List<PushMessage> pending = new ArrayList<>();

    public static synchronized MessageScheduler getInstance(Context context) {
        if (instance == null) {
            instance = new MessageScheduler();
        }
        return instance;
    }

    public synchronized void add(Context context, PushMessage message) {
        if (message != null) {
            pending.add(message);
        }
    }

    public synchronized void remove(Context context, long messageId) {
        for (int i = pending.size() - 1; i >= 0; i--) {
            if (String.valueOf(messageId).equals(pending.get(i).messageId)) {
                pending.remove(i);
            }
        }
    }

    public synchronized void clear(Context context) {
        pending.clear();
    }

    public void checkPending(Context context) {
    }
}
