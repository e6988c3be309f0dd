/*
 * Collects the values for creating a referral: the patient and phone, the target hospital,
 * department, team and doctor, a visit type, a visit window given as start and end strings, a
 * reason, the sending hospital and doctor, a data-source code and the operating user. It only
 * carries data, and each getter and setter maps one to one onto a field.
 */
package cn.jaldenia.doctor.bean.zhuanzhen;

public class AddReferralInput {
    /**
     * Fields are boxed (Long, Integer), so each defaults to null rather than 0 and can be left
     * unset; unboxing an unset one into a primitive throws NullPointerException. They have package
     * access, so code in this package can read them without the accessors.
     */
    Long PatientId;
    String Phone;
    String ToHospital;
    String ToDepartment;
    String ToTeam;
    Long ToDoctorId;
    String VisitType;
    /**
     * Start and end times are free strings; neither their format nor their order is checked here.
     */
    String ToStartTime;
    String ToEndTime;
    String ToReason;
    String FromHospital;
    Long FromDoctorId;
    Integer DataSource;
    Long OperateUserId;


    public Long getPatientId() {
        return PatientId;
    }

    public void setPatientId(Long patientId) {
        PatientId = patientId;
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

    public Long getToDoctorId() {
        return ToDoctorId;
    }

    public void setToDoctorId(Long toDoctorId) {
        ToDoctorId = toDoctorId;
    }

    public String getVisitType() {
        return VisitType;
    }

    public void setVisitType(String visitType) {
        VisitType = visitType;
    }

    public String getToStartTime() {
        return ToStartTime;
    }

    public void setToStartTime(String toStartTime) {
        ToStartTime = toStartTime;
    }

    public String getToEndTime() {
        return ToEndTime;
    }

    public void setToEndTime(String toEndTime) {
        ToEndTime = toEndTime;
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

    public Long getFromDoctorId() {
        return FromDoctorId;
    }

    public void setFromDoctorId(Long fromDoctorId) {
        FromDoctorId = fromDoctorId;
    }

    public Integer getDataSource() {
        return DataSource;
    }

    public void setDataSource(Integer dataSource) {
        DataSource = dataSource;
    }

    public Long getOperateUserId() {
        return OperateUserId;
    }

    public void setOperateUserId(Long operateUserId) {
        OperateUserId = operateUserId;
    }
}
