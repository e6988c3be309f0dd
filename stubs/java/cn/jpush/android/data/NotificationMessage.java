/*
 * Stand-in for the push client's internals (the push service can't be had here): a notification fetched from the push server.
 */
package cn.jpush.android.data;

public class NotificationMessage extends PushMessage {
    public boolean h;
}
