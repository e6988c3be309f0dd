/*
 * Single-constant enum; its one value reports a successful signing.
 */
package cn.jaldenia.doctor.event;

/**
 * 签约事件
 */

public enum SignEvent {
    SIGN_SUCCESS
}
