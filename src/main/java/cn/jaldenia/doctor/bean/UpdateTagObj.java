/*
 * Carries a patient id with two int arrays of tag ids, one for special-crowd tags and one for
 * medical histories.
 */
package cn.jaldenia.doctor.bean;

public class UpdateTagObj {

    private long PatientId;

    /**
     * The setters keep the array reference, not a copy, so writes to the array after setting show
     * up through the getters. Both arrays are null until set.
     */
    private int[] SpecialCrowdTagIds;

    private int[] MedicalHistoryIds;

    public long getPatientId() {
        return PatientId;
    }

    public void setPatientId(long patientId) {
        PatientId = patientId;
    }

    public int[] getSpecialCrowdTagIds() {
        return SpecialCrowdTagIds;
    }

    public void setSpecialCrowdTagIds(int[] specialCrowdTagIds) {
        SpecialCrowdTagIds = specialCrowdTagIds;
    }

    public int[] getMedicalHistoryIds() {
        return MedicalHistoryIds;
    }

    public void setMedicalHistoryIds(int[] medicalHistoryIds) {
        MedicalHistoryIds = medicalHistoryIds;
    }
}
