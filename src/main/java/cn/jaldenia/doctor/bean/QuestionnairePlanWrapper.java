/*
 * Groups a list of plan entries with a patient id and the adding doctor id, so several plans for
 * one patient travel as one object.
 */
package cn.jaldenia.doctor.bean;

import java.util.List;

public class QuestionnairePlanWrapper {
    private long PatientId;
    /**
     * The list is null until setInputList is called.
     */
    private List<QuestionnairePlanObj> InputList;
    private long AddDoctorId;

    public List<QuestionnairePlanObj> getInputList() {
        return InputList;
    }

    public void setInputList(List<QuestionnairePlanObj> inputList) {
        InputList = inputList;
    }

    public long getAddDoctorId() {
        return AddDoctorId;
    }

    public void setAddDoctorId(long addDoctorId) {
        AddDoctorId = addDoctorId;
    }

    public long getPatientId() {
        return PatientId;
    }

    public void setPatientId(long patientId) {
        PatientId = patientId;
    }
}
