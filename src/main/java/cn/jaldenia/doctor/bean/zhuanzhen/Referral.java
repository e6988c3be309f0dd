/*
 * Describes one referral as it is read back: its String id, the patient with avatar, name and
 * phone, the target hospital, department, team and doctor, the visit type, start and end times,
 * the reason, the sending hospital and doctor, and a refusal reason. Unlike AddReferralInput,
 * which holds doctor ids as Long, it holds doctors by name, and its times are already strings.
 */
package cn.jaldenia.doctor.bean.zhuanzhen;

import java.io.Serializable;

/**
 * Implements Serializable so a Referral can be written with Java serialization; every field is a
 * String or Long, both serializable, so the whole object can be.
 */
public class Referral implements Serializable{
    String ReferralId;
    Long PatientId;
    String Avatar;
    String PatientName;
    String Phone;
    String ToHospital;
    String ToDepartment;
    String ToTeam;
    String ToDoctorName;
    String VisitType;
    /**
     * Times arrive in text form, so any formatting happens before they reach this bean and no
     * comparison between start and end is made here.
     */
    String ToStartTimeStr;
    String ToEndTimeStr;
    String ToReason;
    String FromHospital;
    String FromDoctorName;
    /**
     * Like every field here, null until set; the bean supplies no defaults.
     */
    String RefuseReason;


    public String getReferralId() {
        return ReferralId;
    }

    public void setReferralId(String referralId) {
        ReferralId = referralId;
    }

    public Long getPatientId() {
        return PatientId;
    }

    public void setPatientId(Long patientId) {
        PatientId = patientId;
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

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getToHospital() {
        return ToHospital;
    }

    public void setToHospital(String toHospital) {
        ToHospital = toHospital;
    }

    public String getToDepartment() {
        return ToDepartment;
    }

    public void setToDepartment(String toDepartment) {
        ToDepartment = toDepartment;
    }

    public String getToTeam() {
        return ToTeam;
    }

    public void setToTeam(String toTeam) {
        ToTeam = toTeam;
    }

    public String getToDoctorName() {
        return ToDoctorName;
    }

    public void setToDoctorName(String toDoctorName) {
        ToDoctorName = toDoctorName;
    }

    public String getVisitType() {
        return VisitType;
    }

    public void setVisitType(String visitType) {
        VisitType = visitType;
    }

    public String getToStartTimeStr() {
        return ToStartTimeStr;
    }

    public void setToStartTimeStr(String toStartTimeStr) {
        ToStartTimeStr = toStartTimeStr;
    }

    public String getToEndTimeStr() {
        return ToEndTimeStr;
    }

    public void setToEndTimeStr(String toEndTimeStr) {
        ToEndTimeStr = toEndTimeStr;
    }

    public String getToReason() {
        return ToReason;
    }

    public void setToReason(String toReason) {
        ToReason = toReason;
    }

    public String getFromHospital() {
        return FromHospital;
    }

    public void setFromHospital(String fromHospital) {
        FromHospital = fromHospital;
    }

    public String getFromDoctorName() {
        return FromDoctorName;
    }

    public void setFromDoctorName(String fromDoctorName) {
        FromDoctorName = fromDoctorName;
    }

    public String getRefuseReason() {
        return RefuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        RefuseReason = refuseReason;
    }
}
