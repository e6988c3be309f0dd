/*
 * Describes one session message with an id, a numeric type and its description, a title, an outer
 * id, service and send times, and content text. Every field except the id and type is a string, so
 * the times come in and go out unparsed.
 */
package cn.jaldenia.doctor.bean;

public class SessionMsgBean {
    private long Id;
    private int Type;
    private String Title;
    /**
     * OuterId is a String, unlike the long OuterId of the service record bean, so an unset value
     * stays null here rather than reading as 0.
     */
    private String OuterId;
    private String ServiceTime;
    private String SendTime;
    private String TypeDesc;
    private String Content;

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

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getOuterId() {
        return OuterId;
    }

    public void setOuterId(String outerId) {
        OuterId = outerId;
    }

    public String getSendTime() {
        return SendTime;
    }

    public void setSendTime(String sendTime) {
        SendTime = sendTime;
    }

    public String getTypeDesc() {
        return TypeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        TypeDesc = typeDesc;
    }

    public String getServiceTime() {
        return ServiceTime;
    }

    public void setServiceTime(String serviceTime) {
        ServiceTime = serviceTime;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }
}
