/*
 * Holds one message: a long id, title, content, send time, an int type and a String OuterId, each
 * with a plain getter and setter.
 */
package cn.jaldenia.doctor.bean;

public class SystemMsgBean {

    private String Content;
    private String SendTime;
    private long Id;
    private String Title;
    /**
     * Type defaults to 0 and is not range-checked. OuterId is text, unlike the long Id, so it is
     * compared as a String.
     */
    private int Type;
    private String OuterId;

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getSendTime() {
        return SendTime;
    }

    public void setSendTime(String SendTime) {
        this.SendTime = SendTime;
    }

    public long getId() {
        return Id;
    }

    public void setId(long Id) {
        this.Id = Id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public String getOuterId() {
        return OuterId;
    }

    public void setOuterId(String OuterId) {
        this.OuterId = OuterId;
    }
}
