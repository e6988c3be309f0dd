/*
 * Stand-in for the push client's internals (the push service can't be had here): where the device id came from.
 */
package cn.jpush.android.storage;

public class IdState {
    public static final int CACHED = 1;
    public static final int SETTINGS = 2;
    public static final int EXTERNAL_FILE = 3;
    public static final int GENERATED = 4;
}
