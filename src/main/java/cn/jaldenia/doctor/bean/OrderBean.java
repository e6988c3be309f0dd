/*
 * Plain data holder for one order record: a serial id, the nurse and the doctor each given as both
 * a name and a numeric id, start and end times kept as unparsed strings, the order text, an int
 * type, and the names of whoever stopped it. Every getter returns its field as stored and every
 * setter overwrites it, with no checks or conversion, so the time format and the meaning of Type
 * are left to callers.
 */
package cn.jaldenia.doctor.bean;

public class OrderBean {
    //流水号
    private long Id;
    //护理人员姓名
    private String NurseName;
    //护理人员id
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
    private String DoctorName;
    /**
     * Doctor id that goes with DoctorName; like the other long and int fields it reads 0 until
     * set.
     */
    private long DoctorId;
    //停止执行人
    private String StopDoctorName;
    /**
     * This stop nurse name has no matching id field here, unlike the NurseName and NurseId pair.
     */
    private String StopNurseName;


    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    public String getNurseName() {
        return NurseName;
    }

    public void setNurseName(String nurseName) {
        NurseName = nurseName;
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

    public String getDoctorName() {
        return DoctorName;
    }

    public void setDoctorName(String doctorName) {
        DoctorName = doctorName;
    }

    public String getStopNurseName() {
        return StopNurseName;
    }

    public void setStopNurseName(String stopNurseName) {
        StopNurseName = stopNurseName;
    }

    public String getStopDoctorName() {
        return StopDoctorName;
    }

    public void setStopDoctorName(String stopDoctorName) {
        StopDoctorName = stopDoctorName;
    }

    public long getDoctorId() {
        return DoctorId;
    }

    public void setDoctorId(long doctorId) {
        DoctorId = doctorId;
    }

    public long getNurseId() {
        return NurseId;
    }

    public void setNurseId(long nurseId) {
        NurseId = nurseId;
    }
}
