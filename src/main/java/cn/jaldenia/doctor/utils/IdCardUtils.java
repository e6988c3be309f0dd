/*
 * Parses an 18- or 15-character Chinese ID number into a map of birthday, age, sexCode and sex
 * strings. Fixed positions give the year, month, day and sex digit. Any other length leaves
 * birthday and age empty and sex unknown. The date parts are only checked to be digits, not to
 * form a real calendar date.
 */
package cn.jaldenia.doctor.utils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 身份证号解析工具
 */
public class IdCardUtils {

    /**
     * 从 18 位 (或旧的 15 位) 身份证号中解析出生日期和性别
     *
     * @param idCard 身份证号
     * @return birthday: 出生日期 yyyy-MM-dd (无法解析时为 "");
     *         sexCode: "M" 男 / "F" 女 / "N" 未知;
     *         sex: "男" / "女" / "未知";
     *         age: 周岁 (无法解析时为 "")
     */
    public static Map<String, String> parseIdCard(String idCard) {
        Map<String, String> map = new HashMap<>();
        String id = idCard == null ? "" : idCard.trim();
        String year = null, month = null, day = null;
        char sexDigit = 0;
        // 18 characters: the year is at index 6–9, the month at 10–11, the day at 12–13, and the
        // sex digit at index 16.
        if (id.length() == 18) {
            year = id.substring(6, 10);
            month = id.substring(10, 12);
            day = id.substring(12, 14);
            sexDigit = id.charAt(16);
        } else if (id.length() == 15) {
            // 15-character numbers hold a two-digit year, read as 19xx: "85" becomes 1985.
            year = "19" + id.substring(6, 8);
            month = id.substring(8, 10);
            day = id.substring(10, 12);
            sexDigit = id.charAt(14);
        }

        String birthday = "";
        String age = "";
        // Any non-digit in the date part leaves both birthday and age as "".
        if (year != null && isDigits(year + month + day)) {
            birthday = year + "-" + month + "-" + day;
            Calendar now = Calendar.getInstance();
            int y = Integer.parseInt(year);
            int m = Integer.parseInt(month);
            int d = Integer.parseInt(day);
            int years = now.get(Calendar.YEAR) - y;
            int curMonth = now.get(Calendar.MONTH) + 1;
            // If the birthday hasn't come yet this year, one is taken off. Example: birth month 8
            // day 15, today month 3 in a year 34 later: 34 − 1 = 33.
            if (curMonth < m || (curMonth == m && now.get(Calendar.DAY_OF_MONTH) < d)) {
                years--;
            }
            // A birth year in the future would give a negative count, so it is clamped to 0.
            age = String.valueOf(Math.max(years, 0));
        }
        map.put("birthday", birthday);
        map.put("age", age);

        // 第 17 位 (15 位号码为第 15 位) 奇数为男, 偶数为女
        if (sexDigit >= '0' && sexDigit <= '9') {
            // An odd digit means male and an even digit female: '7' gives "M"/"男", '4' gives
            // "F"/"女". A non-digit, such as a letter at the sex position, gives "N"/"未知".
            boolean male = (sexDigit - '0') % 2 == 1;
            map.put("sexCode", male ? "M" : "F");
            map.put("sex", male ? "男" : "女");
        } else {
            map.put("sexCode", "N");
            map.put("sex", "未知");
        }
        return map;
    }

    private static boolean isDigits(String s) {
        if (s.isEmpty()) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) < '0' || s.charAt(i) > '9') {
                return false;
            }
        }
        return true;
    }
}
