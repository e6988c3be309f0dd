/*
 * Stand-in for the push client's internals (the push service can't be had here): the decrypting helper. There is no working decoder here: it returns its input unchanged.
 */
package cn.jpush.android.storage;

public class CryptoUtils {
    public static String decrypt(String encrypted, String key) {
        return encrypted;
    }
}
