/*
 * Describes a family: its id, name, avatar, address, contact and contact phone, the team it
 * belongs to, and the name of a representative member. Values are stored and returned as given;
 * nothing is checked or derived.
 */
package cn.jaldenia.doctor.bean;

public class FamilyBean {

    /**
     * Only a string is kept here; which member's avatar it holds is decided by whoever fills it,
     * not by this class.
     */
    private String Avatar;// : "string", //家庭头像，显示代表成员头像，或，户主头像
    private long Id;// : "int64", //家庭ID
    private String Name;// : "string", //姓名
    private String Address;// : "string", //地址
    private String Contact;// : "string", //联系人
    private String ContactPhone;// : "string", //联系人电话
    /**
     * TeamId is a primitive long that reads 0 when unset. TeamName is set separately, so the two
     * can disagree.
     */
    private long TeamId;// : "int64", //团队ID
    private String TeamName;// : "string", //团队名称
    private String PatientName;// : "string",//代表成员名

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public String getPatientName() {
        return PatientName;
    }

    public void setPatientName(String patientName) {
        PatientName = patientName;
    }

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getContact() {
        return Contact;
    }

    public void setContact(String contact) {
        Contact = contact;
    }

    public String getContactPhone() {
        return ContactPhone;
    }

    public void setContactPhone(String contactPhone) {
        ContactPhone = contactPhone;
    }

    public long getTeamId() {
        return TeamId;
    }

    public void setTeamId(long teamId) {
        TeamId = teamId;
    }

    public String getTeamName() {
        return TeamName;
    }

    public void setTeamName(String teamName) {
        TeamName = teamName;
    }
}
