/*
 * Team record with id, name, hospital name, address and member list. It also has a checked flag,
 * which starts false and is the only field with a setter.
 */
package cn.jaldenia.doctor.bean;

import java.util.List;
import java.io.Serializable;

public class TeamBean implements Serializable {

    private long Id;
    private String Name;
    private String HospitalName;
    private String Address;
    private List<TeamMemberBean> MemberList;
    private boolean checked;

    public long getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getHospitalName() {
        return HospitalName;
    }

    public String getAddress() {
        return Address;
    }

    /**
     * Returns the stored list itself, so a caller's changes show in this bean. It is null if the
     * field was never filled.
     */
    public List<TeamMemberBean> getMemberList() {
        return MemberList;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
