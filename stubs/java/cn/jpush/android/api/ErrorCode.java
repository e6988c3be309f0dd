/*
 * Stand-in for the push client's internals (the push service can't be had here): the error codes the client broadcasts.
 */
package cn.jpush.android.api;

public class ErrorCode {
    public static final int ERROR_TIMEOUT = 1;
}
