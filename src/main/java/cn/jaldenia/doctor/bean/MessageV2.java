/*
 * Holds one message: its id, type, title, content and url, the sender and receiver ids, flags,
 * display data for the other party, and the send time. All fields use wrapper types, so each
 * starts as null rather than 0 or false. The accessors pass values through unchanged.
 */
package cn.jaldenia.doctor.bean;

public class MessageV2 {
    /**
     * The fields have no access modifier, so code in the same package can read and write them
     * directly, bypassing the accessors.
     */
    Long Id;
    Integer Type;
    String Title;
    String Content;
    String Url;
    Long SendId;
    String SendName;
    Long ReceiveId;
    Integer ReceiveType;
    /**
     * The accessors for IsDelete are getDelete and setDelete. JavaBeans treats an is prefix as a
     * getter only for primitive boolean, so for this Boolean the property is delete.
     */
    Boolean IsDelete;
    Integer AppType;
    String OuterId;
    Long CreatorId;
    String DisplayName;
    String DisplayAvatar;
    /**
     * DisplayAge and DisplaySex are Integer, so unboxing either one into an int while it is null
     * throws NullPointerException.
     */
    Integer DisplayAge;
    Integer DisplaySex;
    /**
     * A Boolean flag has three states: true, false, and null when never set. Testing it with if
     * (flag) throws NullPointerException on null, while Boolean.TRUE.equals(flag) treats null as
     * false.
     */
    Boolean HasUnfinishedTask;
    String SendTime;
    /**
     * 病床状态
     */
    Integer BedStatus;

    public String getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(String displayName) {
        DisplayName = displayName;
    }

    public String getDisplayAvatar() {
        return DisplayAvatar;
    }

    public void setDisplayAvatar(String displayAvatar) {
        DisplayAvatar = displayAvatar;
    }

    public Integer getDisplayAge() {
        return DisplayAge;
    }

    public void setDisplayAge(Integer displayAge) {
        DisplayAge = displayAge;
    }

    public Integer getDisplaySex() {
        return DisplaySex;
    }

    public void setDisplaySex(Integer displaySex) {
        DisplaySex = displaySex;
    }

    public Boolean getHasUnfinishedTask() {
        return HasUnfinishedTask;
    }

    public void setHasUnfinishedTask(Boolean hasUnfinishedTask) {
        HasUnfinishedTask = hasUnfinishedTask;
    }

    public Integer getBedStatus() {
        return BedStatus;
    }

    public void setBedStatus(Integer bedStatus) {
        BedStatus = bedStatus;
    }


    /**
     * Returns a Long, so compare ids with equals. Using == on two Long objects compares
     * references, and only small cached values from -128 to 127 match reliably.
     */
    public Long getId() {
        return Id;
    }

    public void setId(Long id) {
        Id = id;
    }

    public Integer getType() {
        return Type;
    }

    public void setType(Integer type) {
        Type = type;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public Long getSendId() {
        return SendId;
    }

    public void setSendId(Long sendId) {
        SendId = sendId;
    }

    public String getSendName() {
        return SendName;
    }

    public void setSendName(String sendName) {
        SendName = sendName;
    }

    public Long getReceiveId() {
        return ReceiveId;
    }

    public void setReceiveId(Long receiveId) {
        ReceiveId = receiveId;
    }

    public Integer getReceiveType() {
        return ReceiveType;
    }

    public void setReceiveType(Integer receiveType) {
        ReceiveType = receiveType;
    }

    public Boolean getDelete() {
        return IsDelete;
    }

    public void setDelete(Boolean delete) {
        IsDelete = delete;
    }

    public Integer getAppType() {
        return AppType;
    }

    public void setAppType(Integer appType) {
        AppType = appType;
    }

    public String getOuterId() {
        return OuterId;
    }

    public void setOuterId(String outerId) {
        OuterId = outerId;
    }

    public Long getCreatorId() {
        return CreatorId;
    }

    public void setCreatorId(Long creatorId) {
        CreatorId = creatorId;
    }

    public String getSendTime() {
        return SendTime;
    }

    public void setSendTime(String sendTime) {
        SendTime = sendTime;
    }
}
