/*
 * Stand-in for the push client's internals (the push service can't be had here): a message carrying a file (its path in P).
 */
package cn.jpush.android.data;

public class FilePushMessage extends PushMessage {
    public String P;
}
