/*
 * Stand-in for the push client's internals (the push service can't be had here): a message the push server sent.
 */
package cn.jpush.android.data;

import java.io.Serializable;

public class PushMessage implements Serializable {
    public String messageId;
    public String appKey;
    public String packageName;
    public String title;
    public String message;
    public String contentType;
    public String extras;
    public String attachment;
    public String c;

    /** Whether the message carries a file to open. */
    public boolean a() {
        return this instanceof FilePushMessage;
    }

    public boolean hasAttachment() {
        return attachment != null && attachment.length() > 0;
    }
}
