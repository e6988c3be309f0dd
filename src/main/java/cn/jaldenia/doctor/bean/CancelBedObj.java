/*
 * Holds the values given when a care bed is cancelled: the bed's id, an end date, the diagnoses
 * and patient status at creation and at cancellation, a cancelling order, an outcome code and a
 * treatment process note. Each field is only stored and returned through its own getter and
 * setter, and nothing is checked or derived.
 */
package cn.jaldenia.doctor.bean;

/**
 * 取消床位对象
 *
 */
public class CancelBedObj {

    /**
     * A primitive long, so an object whose id is never set reports 0 rather than null, and callers
     * cannot tell an unset id from an id of 0.
     */
    private long CareBedId;
    /**
     * Kept as a plain string, so no date format is enforced; whatever text the setter receives is
     * returned unchanged.
     */
    private String EndDate;
    private String CreateDiagnosis;
    private String CancelDiagnosis;
    private String CreatePatientStatus;
    private String CancelPatientStatus;
    private String CancelDoctorOrder;
    /**
     * A bare int code with no range check; it reads 0 until setOutComeType is called.
     */
    private int OutComeType;
    private String TreatProcess;

    public long getCareBedId() {
        return CareBedId;
    }

    public void setCareBedId(long careBedId) {
        CareBedId = careBedId;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getCreateDiagnosis() {
        return CreateDiagnosis;
    }

    public void setCreateDiagnosis(String createDiagnosis) {
        CreateDiagnosis = createDiagnosis;
    }

    public String getCancelDiagnosis() {
        return CancelDiagnosis;
    }

    public void setCancelDiagnosis(String cancelDiagnosis) {
        CancelDiagnosis = cancelDiagnosis;
    }

    public String getCreatePatientStatus() {
        return CreatePatientStatus;
    }

    public void setCreatePatientStatus(String createPatientStatus) {
        CreatePatientStatus = createPatientStatus;
    }

    public String getCancelPatientStatus() {
        return CancelPatientStatus;
    }

    public void setCancelPatientStatus(String cancelPatientStatus) {
        CancelPatientStatus = cancelPatientStatus;
    }

    public String getCancelDoctorOrder() {
        return CancelDoctorOrder;
    }

    public void setCancelDoctorOrder(String cancelDoctorOrder) {
        CancelDoctorOrder = cancelDoctorOrder;
    }

    public int getOutComeType() {
        return OutComeType;
    }

    public void setOutComeType(int outComeType) {
        OutComeType = outComeType;
    }

    public String getTreatProcess() {
        return TreatProcess;
    }

    public void setTreatProcess(String treatProcess) {
        TreatProcess = treatProcess;
    }
}
