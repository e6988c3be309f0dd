/*
 * Carries one int; the no-argument constructor leaves value at zero.
 */
package cn.jaldenia.doctor.event;

/**
 * 事件
 */

public class ValueEvent {
    public int value;

    public ValueEvent() {

    }

    public ValueEvent(int value) {
        this.value = value;
    }
}
