/*
 * Describes a community together with its hospital id, team id and team name, plus a selection
 * flag and an initials string.
 */
package cn.jaldenia.doctor.bean;

/**
 * 社区
 * 
 */
public class CommunityBean {

    private long Id;// :"int64",//社区ID
    private String Name;// :"string"//社区名
    /**
     * HospitalId and TeamId are primitive longs that read 0 when unset.
     */
    private long HospitalId;
    private long TeamId;
    private String TeamName;

    /**
     * Starts false, the same as the default, so a newly built community stays unselected until
     * setChecked(true) is called.
     */
    private boolean checked = false;
    private String PYM;// 名字的简拼首字母

    public String getPYM() {
        return PYM;
    }

    public void setPYM(String pYM) {
        PYM = pYM;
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

    public long getHospitalId() {
        return HospitalId;
    }

    public void setHospitalId(long hospitalId) {
        HospitalId = hospitalId;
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

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
