/*
 * Hashes a password with MD5 over its UTF-8 bytes and returns 32 lowercase hex characters; null is
 * hashed as "".
 */
package cn.jaldenia.doctor.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密码加密: 提交给服务器的是密码的 MD5 (32 位小写十六进制)
 */
public class PasswordUtils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * @param password 明文密码
     * @return MD5 小写十六进制, 如 "123456" -> e10adc3949ba59abbe56e057f20f883e
     */
    public static String encrypt(String password) {
        if (password == null) {
            password = "";
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(password.getBytes("UTF-8"));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // The high nibble comes first, then the low one. The mask is needed because byte
                // is signed and the shift keeps the sign: 0xE1 (−31) >> 4 is −2, and −2 & 0x0F is
                // 14, giving 'e'.
                out[i * 2] = HEX[(digest[i] >> 4) & 0x0F];
                out[i * 2 + 1] = HEX[digest[i] & 0x0F];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Every Java platform is required to provide MD5 and UTF-8, so this is reached only on
            // a non-conforming runtime.
            throw new IllegalStateException(e);
        }
    }
}
