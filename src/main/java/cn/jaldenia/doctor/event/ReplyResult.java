/*
 * Single-constant enum; its one value reports a successful reply.
 */
package cn.jaldenia.doctor.event;

/**
 * 回复成功
 */

public enum ReplyResult {
    REPLY_SUCCESS
}
