/*
 * Holds one team member's details plus a checked flag, which starts false and is the only field
 * compareTo reads.
 */
package cn.jaldenia.doctor.bean;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class TeamMemberBean implements Serializable, Comparable<TeamMemberBean> {

    /**
     * Id defaults to 0. compareTo ignores it, so two different members with the same checked flag
     * compare as equal.
     */
    private long Id;
    private String Avatar;
    private String Name;
    private boolean checked = false;
    private String HospitalName;
    private String Title;
    private String Phone;
    /**
     * Sex is an int with no range check here; its values mean whatever the reading code takes them
     * to mean.
     */
    private int Sex;

    public long getId() {
        return Id;
    }

    public void setId(long Id) {
        this.Id = Id;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String Avatar) {
        this.Avatar = Avatar;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getHospitalName() {
        return HospitalName;
    }

    public void setHospitalName(String hospitalName) {
        HospitalName = hospitalName;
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

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    // checked members sort before unchecked ones
    @Override
    public int compareTo(@NonNull TeamMemberBean b) {
        // Returns 1 when this member is unchecked and b is checked, -1 in the reverse case, and 0
        // when both flags match. For example, with A unchecked and B checked, a sort puts B before
        // A, and a stable sort keeps the existing order among members whose flags are equal.
        if (checked==false && b.isChecked()==true)
            return 1;
        else if (checked==true && b.isChecked()==false)
            return -1;
        return 0;
    }
}
