/*
 * Bundles the adding doctor's id, an array of patient ids and one Signature string into a single
 * request.
 */
package cn.jaldenia.doctor.bean.request;

public class MergeRenewSign {
    Long AddDoctorId;
    /**
     * One Signature field sits beside the whole array, so this class holds no separate signature
     * per patient.
     */
    Long[] PatientIdList;
    String Signature;

    public Long getAddDoctorId() {
        return AddDoctorId;
    }

    public void setAddDoctorId(Long addDoctorId) {
        AddDoctorId = addDoctorId;
    }

    public Long[] getPatientIdList() {
        return PatientIdList;
    }

    public void setPatientIdList(Long[] patientIdList) {
        PatientIdList = patientIdList;
    }

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String signature) {
        Signature = signature;
    }
}
