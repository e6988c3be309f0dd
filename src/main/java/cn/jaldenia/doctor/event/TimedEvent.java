/*
 * Pairs a string key with a long timestamp, both set once by the constructor but publicly
 * writable.
 */
package cn.jaldenia.doctor.event;

/**
 * 带时间戳的事件
 */

public class TimedEvent {
    public String key;
    public long timestamp;

    public TimedEvent(String key, long timestamp) {
        this.key = key;
        this.timestamp = timestamp;
    }
}
