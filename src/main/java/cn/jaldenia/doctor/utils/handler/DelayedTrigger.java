/*
 * Debounces text. Each schedule call stores the text and restarts a 500 ms timer on the given
 * looper, so only the last text in a burst reaches the listener. When the timer fires, the
 * runnable sends a message through WeakHandler, which calls onMessage on the looper's thread to
 * deliver the stored text.
 */
package cn.jaldenia.doctor.utils.handler;

import android.os.Looper;
import android.os.Message;

public class DelayedTrigger implements WeakHandler.MessageListener {
    private WeakHandler handler;
    private TriggerRunnable task;
    private int delayMillis = 500;

    private String text;

    public DelayedTrigger(Looper looper) {
        task = new TriggerRunnable();
        handler = new WeakHandler(looper, this);
    }

    public void schedule(String text) {
        this.text = text;
        if (task != null) {
            // Removing the pending task first is what restarts the delay on every call.
            handler.removeCallbacks(task);
        }
        handler.postDelayed(task, delayMillis);
    }

    public void cancel() {
        if (task != null) {
            handler.removeCallbacks(task);
        }
    }

    private TextListener listener;

    public void setListener(TextListener listener) {
        this.listener = listener;
    }

    @Override
    public void onMessage(Message msg) {
        // The field is read at delivery time, so the listener gets the most recently scheduled
        // text.
        if (listener != null) listener.onText(text);
    }

    private class TriggerRunnable implements Runnable {
        @Override
        public void run() {
            handler.sendEmptyMessage(1);
        }
    }

    public interface TextListener {
        void onText(String text);
    }
}
