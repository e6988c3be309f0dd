/*
 * Stand-in for the push client's internals (the push service can't be had here): Base64 encoding.
 */
package cn.jpush.android.storage;

import android.util.Base64;

public class Base64Utils {
    public static String encodeToString(byte[] data, int flags) {
        return Base64.encodeToString(data, flags);
    }
}
