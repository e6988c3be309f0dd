/*
 * Checks two helpers against known values: an ID number's birthday and sex, and the password
 * digest sent to the server. The 18-digit numbers differ at digit 17 (3, then 4) and expect M,
 * then F; "1101" expects an empty birthday rather than a thrown error.
 */
package cn.jaldenia.doctor.utils;

import java.util.Map;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class UtilsTest {

    @Test
    public void idNumberGivesBirthdayAndSex() {
        Map<String, String> man = IdCardUtils.parseIdCard("110101195801011234");
        assertEquals("1958-01-01", man.get("birthday"));
        assertEquals("M", man.get("sexCode"));
        assertEquals("F", IdCardUtils.parseIdCard("110101196003052348").get("sexCode"));
        // A 15-digit number carries a two-digit year, so its "600305" is expected to read as
        // 1960-03-05.
        assertEquals("1960-03-05", IdCardUtils.parseIdCard("110101600305234").get("birthday"));
        assertEquals("", IdCardUtils.parseIdCard("1101").get("birthday"));
    }

    @Test
    public void passwordsAreSentAsTheirMd5() {
        // the server stores this digest for the seed doctor's password 123456
        assertEquals("e14fcd72fc01736928c70c08a0328de5", PasswordUtils.encrypt("123456"));
    }
}
