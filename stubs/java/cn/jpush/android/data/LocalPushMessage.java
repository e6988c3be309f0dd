/*
 * Stand-in for the push client's internals (the push service can't be had here): a message scheduled on the device.
 */
package cn.jpush.android.data;

public class LocalPushMessage extends PushMessage {
    public int launchType;
}
