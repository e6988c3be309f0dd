/*
 * Declares a logging sink with five levels, each taking two strings, plus Throwable variants for
 * verbose and debug.
 */
package cn.jpush.android.storage;

public interface LogPrinter {
    void verbose(String str, String str2);

    void verbose(String str, String str2, Throwable th);

    void debug(String str, String str2);

    void debug(String str, String str2, Throwable th);

    void info(String str, String str2);

    void warn(String str, String str2);

    void error(String str, String str2);
}
