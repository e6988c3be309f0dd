/*
 * Stand-in for the push client's internals (the push service can't be had here): string checks.
 */
package cn.jpush.android.storage;

public class StringUtils {
    /** Whether the text is null, empty or blank. */
    public static boolean a(String text) {
        return isEmpty(text) || text.trim().length() == 0;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static String normalize(String text) {
        return text == null ? "" : text.trim();
    }
}
