/*
 * Describes one service record with an id, a numeric type and its description text, an outer id, a
 * send time string and a tag.
 */
package cn.jaldenia.doctor.bean;

public class ServiceRecordBean {
    private long Id;
    private int Type;
    private String TypeDesc;
    /**
     * OuterId is a long here, while the session message bean keeps its OuterId as a String, so the
     * two cannot be compared without converting one of them.
     */
    private long OuterId;
    private String SendTime;
    private String Tag;

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getTypeDesc() {
        return TypeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        TypeDesc = typeDesc;
    }

    public long getOuterId() {
        return OuterId;
    }

    public void setOuterId(long outerId) {
        OuterId = outerId;
    }

    public String getSendTime() {
        return SendTime;
    }

    public void setSendTime(String sendTime) {
        SendTime = sendTime;
    }

    public String getTag() {
        return Tag;
    }

    public void setTag(String tag) {
        Tag = tag;
    }
}
