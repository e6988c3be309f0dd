/*
 * Plain holder for one follow-up plan list row. Each field has a getter and setter, nothing is
 * computed or checked, and Id reads 0 until it is set.
 */
package cn.jaldenia.doctor.bean;

/**
 * 随访计划列表实体
 */

public class FollowListBean {
    private long Id;//计划ID
    private String PatientName;//患者姓名
    private String FollowUpTime;//随访时间
    /**
     * setDoctorNames keeps the caller's array and getDoctorNames returns that same reference, so
     * edits to its elements show through.
     */
    private String[] DoctorNames;//随访医生

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    public String getPatientName() {
        return PatientName;
    }

    public void setPatientName(String patientName) {
        PatientName = patientName;
    }

    public String getFollowUpTime() {
        return FollowUpTime;
    }

    public void setFollowUpTime(String followUpTime) {
        FollowUpTime = followUpTime;
    }

    public String[] getDoctorNames() {
        return DoctorNames;
    }

    public void setDoctorNames(String[] doctorNames) {
        DoctorNames = doctorNames;
    }
}
