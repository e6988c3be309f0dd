/*
 * Stand-in for the push client's internals (the push service can't be had here): the messages kept for an installed package; none are kept here.
 */
package cn.jpush.android.data;

import android.content.Context;

public class MessageStore {
    public static String a(Context context, String packageName) {
        return null;
    }
}
