/*
 * Single-constant enum; its only value serves as the refresh signal.
 */
package cn.jaldenia.doctor.event;

/**
 * 刷新事件
 */

public enum RefreshEvent {
    REFRESH_EVENT
}
