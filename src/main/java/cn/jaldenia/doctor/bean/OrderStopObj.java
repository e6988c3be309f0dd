/*
 * Holds a care-bed id, the ids of a stop nurse and a stop doctor, and an end time string. It has
 * no logic: ids read 0 and EndTime reads null until they are set.
 */
package cn.jaldenia.doctor.bean;

public class OrderStopObj {
    private long CareBedId;
    private long StopNurseId;
    private long StopDoctorId;
    private String EndTime;

    public long getCareBedId() {
        return CareBedId;
    }

    public void setCareBedId(long careBedId) {
        CareBedId = careBedId;
    }

    public long getStopNurseId() {
        return StopNurseId;
    }

    public void setStopNurseId(long stopNurseId) {
        StopNurseId = stopNurseId;
    }

    public long getStopDoctorId() {
        return StopDoctorId;
    }

    public void setStopDoctorId(long stopDoctorId) {
        StopDoctorId = stopDoctorId;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }
}
