/*
 * Holds a doctor's profile: team id and name, doctor id, name, sex code, description, hospital
 * name, avatar, title and phone. All values are stored and returned as given, with no checks or
 * derived fields.
 */
package cn.jaldenia.doctor.bean;

/**
 * 我的医生详情信息
 * 
 */
public class DrInfoBean {
    /**
     * TeamId and Id are primitive longs that read 0 when unset. TeamName is a separate string kept
     * beside the id, and nothing keeps the two in step.
     */
    private long TeamId;
    private long Id;// : "int64",//id
    private String Name;// : "string",//姓名
    /**
     * Sex is an int code here, while FollowDetailBean keeps Sex as a string, so values cannot pass
     * between the two beans without a conversion.
     */
    private int Sex;// : "int",//性别
    private String Description;// : "string",//简介
    private String HospitalName;
    private String Avatar;// : "string",//头像
    private String Title;// : "string",//职称
    private String Phone;// : "string"//手机
    private String TeamName;// 团队名称

    public String getTeamName() {
        return TeamName;
    }

    public void setTeamName(String teamName) {
        TeamName = teamName;
    }

    public long getTeamId() {
        return TeamId;
    }

    public void setTeamId(long teamId) {
        TeamId = teamId;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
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

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public String getHospitalName() {
        return HospitalName;
    }

    public void setHospitalName(String hospitalName) {
        HospitalName = hospitalName;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

}
