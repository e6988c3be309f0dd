/*
 * Stand-in for the push client's internals (the push service can't be had here): the push service's periodic work, which reports to the push server; nothing is done here.
 */
package cn.jpush.android.service;

public class StartupTask implements Runnable {
    public StartupTask(PushService service, long delay) {
    }

    @Override
    public void run() {
    }
}
