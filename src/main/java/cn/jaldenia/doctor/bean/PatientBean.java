/*
 * Serializable patient summary with identity, demographic, address, time and flag fields, plus two
 * methods that read PYM. getFirstLetter yields a one-character group label, and compareTo orders
 * patients by the first character of PYM. The two are independent: compareTo does not call
 * getFirstLetter, so their rules must be kept in step by hand.
 */
package cn.jaldenia.doctor.bean;

import java.io.Serializable;

/**
 * 此bean主要应用于我的患者列表和关心床位患者列表
 */

public class PatientBean implements Serializable, Comparable<PatientBean> {
    private long Id;
    private String Name;
    private String PYM;
    private String Avatar;
    private int Sex;
    private int Age;
    private long FamilyId;
    private String Address;
    private String StartTime;
    private String EndTime;
    private boolean IsCareBed;
    private boolean IsSigned;
    private boolean IsSpecialCrowd;
    private boolean IsMedicalHistory;
    private boolean IsWXBinded;
    //是否创建健康档案(护士站)
    private boolean IsCreateHealthRecord;
    //是否创建健康档案(平台)
    private boolean IsCreateHealthRecordOnPlatform;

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

    public String getPYM() {
        return PYM;
    }

    public void setPYM(String pym) {
        PYM = pym;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public int getAge() {
        return Age;
    }

    public void setAge(int age) {
        Age = age;
    }

    public long getFamilyId() {
        return FamilyId;
    }

    public void setFamilyId(long familyId) {
        FamilyId = familyId;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public boolean isCareBed() {
        return IsCareBed;
    }

    public void setCareBed(boolean careBed) {
        IsCareBed = careBed;
    }

    public boolean isSpecialCrowd() {
        return IsSpecialCrowd;
    }

    public void setSpecialCrowd(boolean specialCrowd) {
        IsSpecialCrowd = specialCrowd;
    }

    public boolean isMedicalHistory() {
        return IsMedicalHistory;
    }

    public void setMedicalHistory(boolean medicalHistory) {
        IsMedicalHistory = medicalHistory;
    }

    public boolean isWXBinded() {
        return IsWXBinded;
    }

    public void setWXBinded(boolean WXBinded) {
        IsWXBinded = WXBinded;
    }

    public boolean isCreateHealthRecord() {
        return IsCreateHealthRecord;
    }

    public void setCreateHealthRecord(boolean createHealthRecord) {
        IsCreateHealthRecord = createHealthRecord;
    }

    public boolean isCreateHealthRecordOnPlatform() {
        return IsCreateHealthRecordOnPlatform;
    }

    public void setCreateHealthRecordOnPlatform(boolean createHealthRecordOnPlatform) {
        IsCreateHealthRecordOnPlatform = createHealthRecordOnPlatform;
    }

    /**
     * Returns the first char of PYM upper-cased when it is a letter, else "#". For example "zs"
     * gives "Z", "3ab" gives "#", and null or empty gives "#". Character.isLetter also accepts
     * non-Latin letters, which toUpperCase may return unchanged.
     */
    public String getFirstLetter() {
        if (PYM != null && PYM.length() > 0 && Character.isLetter(PYM.charAt(0))) {
            return (PYM.charAt(0) + "").toUpperCase();
        }
        return "#";
    }

    public boolean isSigned() {
        return IsSigned;
    }

    public void setSigned(boolean signed) {
        IsSigned = signed;
    }

    /**
     * Compares only the first character of each PYM, lower-cased, so "Li" and "liu" compare equal
     * (0). A null or empty PYM sorts before any non-empty one: this empty vs other "a" gives -1,
     * this "a" vs other empty gives 1, and both empty gives 0. Passing a null patient throws
     * NullPointerException at getPYM.
     */
    @Override
    public int compareTo(PatientBean patientBean) {
        if (patientBean.getPYM() != null && !patientBean.getPYM().isEmpty()) {
            if (PYM == null || PYM.isEmpty()) {
                return -1;
            }

            // substring(0, 1) cannot fail here because PYM was checked non-empty just above. A
            // digit start such as "1ab" compares below "a" because '1' comes before letters in
            // char order.
            String pym1 = PYM.substring(0, 1).toLowerCase();
            String pym2 = patientBean.getPYM().substring(0, 1).toLowerCase();
            return pym1.compareTo(pym2);
        }

        if (PYM == null || PYM.isEmpty()) {
            return 0;
        }
        return 1;
    }
}
