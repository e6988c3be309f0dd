/*
 * Handler that forwards each message to a listener held only through a weak reference, so a
 * pending message does not keep the listener reachable. Once the listener has been collected,
 * incoming messages are dropped silently.
 */
package cn.jaldenia.doctor.utils.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 弱引用handler
 */
public class WeakHandler extends Handler {

    private WeakReference<MessageListener> listenerRef;

    public WeakHandler(Looper looper, MessageListener messageListener) {
        super(looper);
        listenerRef = new WeakReference<>(messageListener);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageListener listener = listenerRef.get();
        if (listener != null) {
            listener.onMessage(msg);
        }
    }

    public interface MessageListener {
        void onMessage(Message msg);
    }
}
