package cn.jaldenia.doctor.utils;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * 参数编码: 把查询参数编码为 Base64 (UTF-8, 不换行), 用作健康档案页面地址中的 sec 参数
 */
public class EncryptUtils {

    public static String encrypt(String text) {
        if (text == null) {
            return "";
        }
        return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
