/*
 * Groups a batch request: arrays of patient ids and questionnaire ids, a list of
 * QuestionnairePlanObj entries, the adding doctor's id and one single PatientId beside the id
 * array. Values pass only through getters and setters.
 */
package cn.jaldenia.doctor.bean.request;

import cn.jaldenia.doctor.bean.QuestionnairePlanObj;

import java.util.List;

public class BatchAddPlanReqBean {
    /**
     * The setter keeps the caller's array itself, not a copy, so later edits to that array show
     * through the getter.
     */
    private long[] PatientIdList;
    private List<QuestionnairePlanObj> InputList;
    /**
     * Primitive long: an unset id reads as 0 and can never be null.
     */
    private long AddDoctorId;
    private long[] QuesIdList;
    private long PatientId;

    public long[] getPatientIdList() {
        return PatientIdList;
    }

    public void setPatientIdList(long[] patientIdList) {
        this.PatientIdList = patientIdList;
    }

    public List<QuestionnairePlanObj> getInputList() {
        return InputList;
    }

    public void setInputList(List<QuestionnairePlanObj> inputList) {
        this.InputList = inputList;
    }

    public long getAddDoctorId() {
        return AddDoctorId;
    }

    public void setAddDoctorId(long addDoctorId) {
        this.AddDoctorId = addDoctorId;
    }

    public long[] getQuesIdList() {
        return QuesIdList;
    }

    public void setQuesIdList(long[] quesIdList) {
        QuesIdList = quesIdList;
    }

    public long getPatientId() {
        return PatientId;
    }

    public void setPatientId(long patientId) {
        PatientId = patientId;
    }
}
