/*
 * Converts int and long arrays to and from comma-separated decimal text. The encoders join values
 * with ',' and no spaces. The decoders split, trim each part and parse it. Round trip: {1,2,3} →
 * "1,2,3" → {1,2,3}.
 */
package cn.jaldenia.doctor.utils;

import android.text.TextUtils;

/**
 * int[] / long[] 与字符串互转, 字符串为逗号分隔的数字, 如 "1,2,3"
 */
public class IntArrayCodec {

    public static String encode(int[] values) {
        StringBuilder sb = new StringBuilder();
        // A null array encodes to "", which decodes to an empty array, so null does not survive a
        // round trip.
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                if (i > 0) sb.append(',');
                sb.append(values[i]);
            }
        }
        return sb.toString();
    }

    public static String encode(long[] values) {
        StringBuilder sb = new StringBuilder();
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                if (i > 0) sb.append(',');
                sb.append(values[i]);
            }
        }
        return sb.toString();
    }

    /**
     * 解析为 int[]; 空字符串得到空数组
     */
    public static int[] decode(String text) {
        String[] parts = split(text);
        int[] values = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // parseInt throws NumberFormatException on an empty middle part such as in "1,,2", and
            // on values outside the int range.
            values[i] = Integer.parseInt(parts[i].trim());
        }
        return values;
    }

    /**
     * 解析为 long[]; 空字符串得到空数组
     */
    public static long[] decodeLong(String text) {
        String[] parts = split(text);
        long[] values = new long[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // Same rules as decode, but with the long range.
            values[i] = Long.parseLong(parts[i].trim());
        }
        return values;
    }

    private static String[] split(String text) {
        // Null or blank text gives an empty array. String.split drops trailing empty parts, so
        // "1,2," decodes to {1,2}.
        if (text == null || TextUtils.isEmpty(text.trim())) {
            return new String[0];
        }
        return text.trim().split(",");
    }
}
