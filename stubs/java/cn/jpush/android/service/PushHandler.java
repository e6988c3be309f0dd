/*
 * Stand-in for the push client's internals (the push service can't be had here): the push service's handler of its timed messages.
 */
package cn.jpush.android.service;

import android.os.Handler;
import android.os.Message;

public class PushHandler extends Handler {
    private final PushService service;

    public PushHandler(PushService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1003:
                service.stopSelf();
                break;
            case 1011:
                service.reconnect();
                break;
            case 1022:
                PushService.onHeartbeatTimeout(service);
                break;
            case 1004:
            case 1005:
            case 1006:
                PushService.sendHeartbeat(service, msg.what != 1005);
                break;
            default:
                break;
        }
    }
}
