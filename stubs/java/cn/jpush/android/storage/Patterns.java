/*
 * Stand-in for the push client's internals (the push service can't be had here): the pattern a device id must match.
 */
package cn.jpush.android.storage;

import java.util.regex.Pattern;

public class Patterns {
    public static final Pattern VALID_ID = Pattern.compile("[0-9A-Za-z]+");
}
