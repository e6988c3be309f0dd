/*
 * Describes one visit request: the patient's id, name, avatar, address and phone, the expected and
 * appointed times, the visit address, the reason and any rejection reason, who initiated it, and
 * the treatment project.
 */
package cn.jaldenia.doctor.bean;

public class VisitBean {

    private long PatientId;

    private String PatientName;

    private String PatientAvatar;

    private String Address;

    private String Phone;

    /**
     * ExpectedTime and AppointedTime are separate strings that are never parsed. Ordering them or
     * comparing them with a clock means parsing them first.
     */
    private String ExpectedTime;

    private String AppointedTime;

    private String VisitAddress;

    private String Reason;

    /**
     * This sits alongside Reason as an independent string; nothing here ties it to a status or
     * clears it.
     */
    private String RejectReason;

    /**
     * The initiator fields describe whoever raised the request, separately from the patient's own
     * name and phone above.
     */
    private String InitiatorName;

    private String InitiatorPhone;

    private String TreatmentProject;//治疗项目


    /**
     * The class is not declared Serializable, so unlike TopicBean it cannot go through Java object
     * streams.
     */
    public long getPatientId() {
        return PatientId;
    }

    public void setPatientId(long patientId) {
        PatientId = patientId;
    }

    public String getPatientName() {
        return PatientName;
    }

    public void setPatientName(String patientName) {
        PatientName = patientName;
    }

    public String getPatientAvatar() {
        return PatientAvatar;
    }

    public void setPatientAvatar(String patientAvatar) {
        PatientAvatar = patientAvatar;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getExpectedTime() {
        return ExpectedTime;
    }

    public void setExpectedTime(String expectedTime) {
        ExpectedTime = expectedTime;
    }

    public String getAppointedTime() {
        return AppointedTime;
    }

    public void setAppointedTime(String appointedTime) {
        AppointedTime = appointedTime;
    }

    public String getVisitAddress() {
        return VisitAddress;
    }

    public void setVisitAddress(String visitAddress) {
        VisitAddress = visitAddress;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public String getRejectReason() {
        return RejectReason;
    }

    public void setRejectReason(String rejectReason) {
        RejectReason = rejectReason;
    }

    public String getInitiatorName() {
        return InitiatorName;
    }

    public void setInitiatorName(String initiatorName) {
        InitiatorName = initiatorName;
    }

    public String getInitiatorPhone() {
        return InitiatorPhone;
    }

    public void setInitiatorPhone(String initiatorPhone) {
        InitiatorPhone = initiatorPhone;
    }

    public String getTreatmentProject() {
        return TreatmentProject;
    }

    public void setTreatmentProject(String treatmentProject) {
        TreatmentProject = treatmentProject;
    }
}
