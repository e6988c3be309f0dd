/*
 * Reshapes date-time strings by splitting on "T", space and ":" rather than parsing them, formats
 * Date values, maps day counts to and from index/label pairs, and derives an age from the birth
 * date inside an 18-character ID number. Each string helper stands alone and returns its input
 * unchanged when splitting fails. Only getAgeFromIdCard calls another method here, yearsSince.
 */
package cn.jaldenia.doctor.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    public static String padTwoDigits(int val) {
        // Pads single digits only: 5 gives "05", 12 gives "12".
        return val < 10 ? ("0" + val) : ("" + val);
    }

    public static String formatToMinute(String s) {
        try {
            // An input shaped yyyy-MM-ddTHH:mm:ss splits into three parts at the colons. The first
            // two are rejoined as yyyy-MM-ddTHH:mm and the T becomes a space. Input with no colon
            // fails at s1[1] and, like null input, falls through to return s.
            String[] s1 = s.split(":");
            s1[0] += ":" + s1[1];
            if (s1[0].contains("T")) {
                s1[0] = s1[0].replace('T', ' ');
            }
            return s1[0];
        } catch (Exception e) {
        }
        return s;
    }

    public static String formatToMonthDayTime(String s) {
        String[] s1;
        try {
            s1 = s.split(":");
            s1[0] += ":" + s1[1];
            if (s1[0].contains("T")) {
                s1[0] = s1[0].replace('T', ' ');
            }
        } catch (Exception e) {
            return s;
        }
        // Dropping five characters removes the leading "yyyy-", leaving MM-dd HH:mm. This
        // substring sits outside the try, so a first part shorter than five characters throws to
        // the caller instead of returning s.
        return s1[0].substring(5);
    }

    public static String getDatePart(String s) {
        try {
            // Keeps the text before the first T, or else before the first space. Input with
            // neither comes back whole.
            if (s.contains("T"))
                return s.split("T")[0];
            else
                return s.split(" ")[0];
        } catch (Exception e) {
        }
        return s;
    }

    public static String getMonthDayPart(String s) {
        try {
            // Same split as getDatePart, then substring(5) drops "yyyy-". Here the substring is
            // inside the try, so short input returns s.
            if (s.contains("T"))
                return s.split("T")[0].substring(5);
            else
                return s.split(" ")[0].substring(5);
        } catch (Exception e) {
        }
        return s;
    }

    public static String formatDateTime(Date date) {
        // A new formatter per call means no SimpleDateFormat instance is shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    public static String formatMonthDay(Date date) {
        return new SimpleDateFormat("MM-dd").format(date);
    }

    public static String formatChineseMonthDay(Date date) {
        return new SimpleDateFormat("MM月dd日").format(date);
    }

    /**
     * 根据天数返回label
     */
    public static String[] dayRangeLabels(int daySelected) {
        String[] labels = new String[2];
        // labels[0] is a position index from "0" to "5" and labels[1] the matching text. Any
        // unlisted day count falls back to the 7-day pair.
        switch (daySelected) {
            case 7:
                labels[0] = "0";
                labels[1] = "一周";
                break;
            case 15:
                labels[0] = "1";
                labels[1] = "半月";
                break;
            case 30:
                labels[0] = "2";
                labels[1] = "一月";
                break;
            case 90:
                labels[0] = "3";
                labels[1] = "三月";
                break;
            case 180:
                labels[0] = "4";
                labels[1] = "半年";
                break;
            case 365:
                labels[0] = "5";
                labels[1] = "一年";
                break;
            default:
                labels[0] = "0";
                labels[1] = "一周";
                break;
        }
        return labels;
    }

    /**
     * 根据label返回天数
     */
    public static int labelToDays(String label) {
        // Inverse of the text that dayRangeLabels returns. Unknown labels give 0, and a null label
        // throws.
        int result = 0;
        if (label.equals("一周")) {
            result = 7;
        } else if (label.equals("半月")) {
            result = 15;
        } else if (label.equals("一月")) {
            result = 30;
        } else if (label.equals("三月")) {
            result = 90;
        } else if (label.equals("半年")) {
            result = 180;
        } else if (label.equals("一年")) {
            result = 365;
        }
        return result;
    }

    public static int getAgeFromIdCard(String idCard) {
        int age = -1;
        if (idCard.length() == 18) {
            // Characters 6 to 13 are read as a yyyyMMdd birth date. Any other length, or text that
            // fails to parse, leaves the -1 result.
            String birthDay = idCard.substring(6, 14);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            try {
                Date date = sdf.parse(birthDay);
                age = yearsSince(date);
            } catch (ParseException e) {
            }
        }
        return age;
    }

    private static int yearsSince(Date date) {
        Calendar now = Calendar.getInstance();
        // A birth date later than now yields -1, the same value getAgeFromIdCard uses for failure.
        if (now.getTimeInMillis() - date.getTime() < 0L) return -1;
        int nowYear = now.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH);
        int nowDay = now.get(Calendar.DAY_OF_MONTH);
        // The same Calendar is reused for the birth date once the current fields have been read.
        now.setTime(date);
        int dateYear = now.get(Calendar.YEAR);
        int dateMonth = now.get(Calendar.MONTH);
        int dateDay = now.get(Calendar.DAY_OF_MONTH);
        // Example: if the year difference is 30 and the birthday's month and day are still ahead
        // this year, the result is 29.
        int diff = nowYear - dateYear;
        // 今年的生日还没到
        if (nowMonth < dateMonth || (nowMonth == dateMonth && nowDay < dateDay)) {
            diff--;
        }
        return diff;
    }
}
