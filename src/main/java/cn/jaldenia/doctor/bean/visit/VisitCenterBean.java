/*
 * Holds one visit entry as a plain mutable bean: patient and visit ids, display details, a visit
 * time kept as text, an integer status and two lists of tag strings. It has no logic; each getter
 * returns its field and each setter overwrites it.
 */
package cn.jaldenia.doctor.bean.visit;

import java.util.List;

public class VisitCenterBean {
    /**
     * The long and int fields default to 0 when never set, so 0 cannot be told apart from a
     * missing value; the String and List fields stay null instead.
     */
    private long PatientId;
    private long VisitId;
    private String Name;
    private String Avatar;
    private int Sex;
    private int Age;
    private String Address;
    /**
     * Kept as a String with no parsing here, so its format is whatever the producer supplies.
     */
    private String VisitTime;
    private int Status;
    private String Reason;
    private List<String> MedicalHistoryTags;
    private List<String> SpecialCrowdTags;

    public long getPatientId() {
        return PatientId;
    }

    public void setPatientId(long patientId) {
        PatientId = patientId;
    }

    public long getVisitId() {
        return VisitId;
    }

    public void setVisitId(long visitId) {
        VisitId = visitId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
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

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getVisitTime() {
        return VisitTime;
    }

    public void setVisitTime(String visitTime) {
        VisitTime = visitTime;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    /**
     * Returns the held list itself, not a copy, so a caller's changes show through this bean; null
     * until a list is set.
     */
    public List<String> getMedicalHistoryTags() {
        return MedicalHistoryTags;
    }

    public void setMedicalHistoryTags(List<String> medicalHistoryTags) {
        MedicalHistoryTags = medicalHistoryTags;
    }

    public List<String> getSpecialCrowdTags() {
        return SpecialCrowdTags;
    }

    public void setSpecialCrowdTags(List<String> specialCrowdTags) {
        SpecialCrowdTags = specialCrowdTags;
    }
}
