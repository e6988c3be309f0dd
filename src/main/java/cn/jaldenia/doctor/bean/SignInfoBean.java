/*
 * Holds one signing's details: an id, hospital and team names, a patient avatar, add, start and
 * end times, a sign type, and the names of the adding and charge doctors. Every field except the
 * id is a string, so the dates and the sign type pass through unparsed.
 */
package cn.jaldenia.doctor.bean;

public class SignInfoBean {
    private long Id;
    private String HospitalName;
    private String TeamName;
    private String PatientAvatar;
    /**
     * AddTime, StartTime and EndTime are separate strings, and nothing here checks that the start
     * comes before the end or that all three share a format.
     */
    private String AddTime;
    private String StartTime;
    private String EndTime;
    /**
     * SignType is kept as text, so callers compare or display it exactly as given.
     */
    private String SignType;
    private String AddDoctorName;
    /**
     * Doctors appear by name only; this class holds no doctor ids.
     */
    private String ChargeDoctorName;


    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    public String getHospitalName() {
        return HospitalName;
    }

    public void setHospitalName(String hospitalName) {
        HospitalName = hospitalName;
    }

    public String getTeamName() {
        return TeamName;
    }

    public void setTeamName(String teamName) {
        TeamName = teamName;
    }

    public String getPatientAvatar() {
        return PatientAvatar;
    }

    public void setPatientAvatar(String patientAvatar) {
        PatientAvatar = patientAvatar;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getSignType() {
        return SignType;
    }

    public void setSignType(String signType) {
        SignType = signType;
    }

    public String getAddDoctorName() {
        return AddDoctorName;
    }

    public void setAddDoctorName(String addDoctorName) {
        AddDoctorName = addDoctorName;
    }

    public String getChargeDoctorName() {
        return ChargeDoctorName;
    }

    public void setChargeDoctorName(String chargeDoctorName) {
        ChargeDoctorName = chargeDoctorName;
    }
}
