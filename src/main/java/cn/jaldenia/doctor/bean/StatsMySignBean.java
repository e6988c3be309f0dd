/*
 * Holds one patient row: two long ids, several text fields, a list of package names and an int
 * flag, each stored and returned unchanged by its accessor pair.
 */
package cn.jaldenia.doctor.bean;

import java.util.List;

public class StatsMySignBean {

    /**
     * PatientId and FamilyId are separate long values, and both read as 0 when never set.
     */
    private long PatientId;
    private long FamilyId;
    private String PatientName;
    private String Avatar;
    private String Address;
    /**
     * Times are kept as String, so nothing here parses or checks their format; any conversion to a
     * date is up to the caller.
     */
    private String SignTime;
    private String AddFamilyTime;
    /**
     * The list is kept by reference, not copied, and stays null until set.
     */
    private List<String> SignServicePackageList;
    /**
     * An int with no range check in this class; its values mean whatever the reading code takes
     * them to mean.
     */
    private int SignFlag;

    public long getPatientId() {
        return PatientId;
    }

    public void setPatientId(long patientId) {
        PatientId = patientId;
    }

    public long getFamilyId() {
        return FamilyId;
    }

    public void setFamilyId(long familyId) {
        FamilyId = familyId;
    }

    public String getPatientName() {
        return PatientName;
    }

    public void setPatientName(String patientName) {
        PatientName = patientName;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getSignTime() {
        return SignTime;
    }

    public void setSignTime(String signTime) {
        SignTime = signTime;
    }

    public String getAddFamilyTime() {
        return AddFamilyTime;
    }

    public void setAddFamilyTime(String addFamilyTime) {
        AddFamilyTime = addFamilyTime;
    }

    public List<String> getSignServicePackageList() {
        return SignServicePackageList;
    }

    public void setSignServicePackageList(List<String> signServicePackageList) {
        SignServicePackageList = signServicePackageList;
    }

    public int getSignFlag() {
        return SignFlag;
    }

    public void setSignFlag(int signFlag) {
        SignFlag = signFlag;
    }
}
