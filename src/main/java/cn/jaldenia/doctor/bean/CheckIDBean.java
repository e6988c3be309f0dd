/*
 * Holds the result of a duplicate check: a name, a date, a family doctor team name, a sign type
 * and two flags. The flag accessors drop the Is prefix, so IsSigned is reached through isSigned
 * and setSigned, and IsRemindCreateRecord through isRemindCreateRecord and setRemindCreateRecord.
 */
package cn.jaldenia.doctor.bean;

/**
 * 查重bean
 *
 */
public class CheckIDBean {

    private String Name;
    private String Date;
    private String TeamName;// 家庭医生团队名称
    private String SignType;// 签约类型
    /**
     * A primitive boolean, so it reads false until it is set.
     */
    private boolean IsRemindCreateRecord;
    private boolean IsSigned;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getTeamName() {
        return TeamName;
    }

    public void setTeamName(String teamName) {
        TeamName = teamName;
    }

    public String getSignType() {
        return SignType;
    }

    public void setSignType(String signType) {
        SignType = signType;
    }

    public boolean isRemindCreateRecord() {
        return IsRemindCreateRecord;
    }

    public void setRemindCreateRecord(boolean remindCreateRecord) {
        IsRemindCreateRecord = remindCreateRecord;
    }

    public boolean isSigned() {
        return IsSigned;
    }

    public void setSigned(boolean signed) {
        IsSigned = signed;
    }
}
