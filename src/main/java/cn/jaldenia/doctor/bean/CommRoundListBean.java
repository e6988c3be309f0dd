/*
 * Holds the summary of one community ward round: id, patient name, address, round time and the
 * doctors' names. It leaves out the record content that CommRoundDetailBean adds.
 */
package cn.jaldenia.doctor.bean;

/**
 * 社区查房list
 *
 */
public class CommRoundListBean {
    /**
     * A primitive long that reads 0 when unset.
     */
    private long Id;// : "int64",
    private String PatientName;// : "string",
    private String Address;// : "string",//地址
    private String RoundsTime;// : "date",//查房时间
    /**
     * Stored and returned by reference; an unset list is null, not an empty array.
     */
    private String[] DoctorNames;// : [    //查房人
    // "string",//名字
    // "..."]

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

    public String getRoundsTime() {
        return RoundsTime;
    }

    public void setRoundsTime(String roundsTime) {
        RoundsTime = roundsTime;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String[] getDoctorNames() {
        return DoctorNames;
    }

    public void setDoctorNames(String[] doctorNames) {
        DoctorNames = doctorNames;
    }
}
