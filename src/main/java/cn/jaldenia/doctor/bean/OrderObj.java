/*
 * Carries an order in id form: the care-bed and order serial numbers, nurse and doctor ids, start
 * and end time strings, the order text and an int type, with no display names. Accessors pass
 * values through unchanged, and unset ids and Type stay 0 while unset strings stay null.
 */
package cn.jaldenia.doctor.bean;

public class OrderObj {
    //关心床位流水号
    private long CareBedId;
    //护理流水号
    private long CareBedDoctorOrderId;
    //护理人员ID
    private long NurseId;
    //开始时间
    private String StartTime;
    //结束时间
    private String EndTime;
    //医嘱
    private String DoctorOrder;
    //类型
    private int Type;
    //执行人
    private long DoctorId;

    /**
     * CareBedId and CareBedDoctorOrderId are stored and read separately, and setting one never
     * changes the other.
     */
    public long getCareBedId() {
        return CareBedId;
    }

    public void setCareBedId(long careBedId) {
        CareBedId = careBedId;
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

    public long getNurseId() {
        return NurseId;
    }

    public void setNurseId(long nurseId) {
        NurseId = nurseId;
    }

    public String getDoctorOrder() {
        return DoctorOrder;
    }

    public void setDoctorOrder(String doctorOrder) {
        DoctorOrder = doctorOrder;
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

    public long getCareBedDoctorOrderId() {
        return CareBedDoctorOrderId;
    }

    public void setCareBedDoctorOrderId(long careBedDoctorOrderId) {
        CareBedDoctorOrderId = careBedDoctorOrderId;
    }
}
