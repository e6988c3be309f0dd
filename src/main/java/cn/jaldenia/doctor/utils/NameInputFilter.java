/*
 * InputFilter for name fields that removes every disallowed character from inserted text. It
 * returns null when nothing was removed, so Android keeps the insertion as typed; otherwise it
 * returns only the allowed characters. Typing "Li3" inserts "Li".
 */
package cn.jaldenia.doctor.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 姓名输入过滤: 只允许汉字、英文字母和间隔号 "·"
 */
public class NameInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        boolean allValid = true;
        // Sized to the inserted range, since at most that many characters are kept.
        StringBuilder sb = new StringBuilder(end - start);
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (isAllowed(c)) {
                sb.append(c);
            } else {
                allValid = false;
            }
        }
        if (allValid) {
            // 保持原输入不变
            return null;
        }
        return sb.toString();
    }

    private static boolean isAllowed(char c) {
        // 汉字 (基本区及扩展 A)
        if ((c >= '\u4E00' && c <= '\u9FA5') || (c >= '\u3400' && c <= '\u4DB5')) {
            return true;
        }
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return true;
        }
        // 间隔号 (少数民族及外国人姓名)
        return c == '\u00B7' || c == '\u2022' || c == '\u30FB';
    }
}
