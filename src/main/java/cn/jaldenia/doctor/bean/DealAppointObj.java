/*
 * Carries a doctor's answer to an appointment request, keyed by visit id and doctor id.
 */
package cn.jaldenia.doctor.bean;

/**
 * 处理预约的对象
 * 
 */
public class DealAppointObj {

    private long VisitId;// ：*,                      //ID
    private String AppointedTime;// *date,   //预约时间如988，9点到10点0/1/2
    /**
     * Reads 0 until setType is called, and 0 is the first code its note lists, so an unset Type
     * still carries that code.
     */
    private int Type;// =*                         //状态改变（0拒绝/1接受/2推迟
    private long DoctorId;
    /**
     * Has no access modifier, so classes in the same package can read or write it without the
     * getter and setter.
     */
    String RejectReason;

    public long getVisitId() {
        return VisitId;
    }

    public String getRejectReason() {
        return RejectReason;
    }

    public void setRejectReason(String rejectReason) {
        RejectReason = rejectReason;
    }

    public void setVisitId(long visitId) {
        VisitId = visitId;
    }

    public String getAppointedTime() {
        return AppointedTime;
    }

    public void setAppointedTime(String appointedTime) {
        AppointedTime = appointedTime;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public long getDoctorId() {
        return DoctorId;
    }

    public void setDoctorId(long doctorId) {
        DoctorId = doctorId;
    }
}
