/*
 * Three outcomes of a login: success, failure, or extra validation required.
 */
package cn.jaldenia.doctor.event;

/**
 * 登录事件
 */

public enum LoginEvent {
    LOGIN_SUCCESS,
    LOGIN_FAIL,
    NEED_VALIDATE
}
