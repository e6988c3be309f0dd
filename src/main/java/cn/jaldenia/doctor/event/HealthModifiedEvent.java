/*
 * Single-constant enum; posting its one value is the whole message.
 */
package cn.jaldenia.doctor.event;

/**
 * 健康数据修改了
 */

public enum HealthModifiedEvent {
    MODITY_HEALTH_SUCCESS,
}
