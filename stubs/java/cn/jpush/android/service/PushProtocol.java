/*
 * Stand-in for the push client's internals (the push service can't be had here): the packets sent to the push server; with no connection here, nothing is sent.
 */
package cn.jpush.android.service;

public class PushProtocol {
    public static void HbJPush(long connectionId, Long uid, int sid, long requestId, short sequence) {
    }

    public static void IMProtocol(long connectionId, byte[] packet, int offset) {
    }

    public static void TagAlias(long connectionId, Long requestId, int stack, long appId, String appKey, String tagAlias) {
    }
}
