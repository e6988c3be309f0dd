/*
 * Holds one entry of a home message list: the sender's id and contact data, the latest message
 * with its time, two flags, an ID number and sex. The accessors only read and write fields, and
 * nothing is checked.
 */
package cn.jaldenia.doctor.bean;

public class HomeMsgBean {
    private long SendId;
    private String SendName;
    private String Avatar;
    private String Phone;
    private String Address;

    private String LastestMessage;
    private String SendTime;
    /**
     * Both booleans default to false. Their getters are isHasUnfinishedTask and isSigned, so by
     * the JavaBeans rule the property names are hasUnfinishedTask and signed, not the field names.
     */
    private boolean HasUnfinishedTask;
    private boolean IsSigned;
    private String IDNo;
    /**
     * Sex is an int here and reads 0 when unset, whereas FollowPlanBean stores Sex as a String.
     */
    private int Sex;


    public long getSendId() {
        return SendId;
    }

    public void setSendId(long sendId) {
        SendId = sendId;
    }

    public String getSendName() {
        return SendName;
    }

    public void setSendName(String sendName) {
        SendName = sendName;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getLastestMessage() {
        return LastestMessage;
    }

    public void setLastestMessage(String lastestMessage) {
        LastestMessage = lastestMessage;
    }

    public String getSendTime() {
        return SendTime;
    }

    public void setSendTime(String sendTime) {
        SendTime = sendTime;
    }

    public boolean isHasUnfinishedTask() {
        return HasUnfinishedTask;
    }

    public void setHasUnfinishedTask(boolean hasUnfinishedTask) {
        HasUnfinishedTask = hasUnfinishedTask;
    }

    public boolean isSigned() {
        return IsSigned;
    }

    public void setSigned(boolean signed) {
        IsSigned = signed;
    }

    public String getIDNo() {
        return IDNo;
    }

    /**
     * Uses this.IDNo because the parameter has the same name as the field; without it, the
     * assignment would write the parameter to itself.
     */
    public void setIDNo(String IDNo) {
        this.IDNo = IDNo;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }
}
