/*
 * Bundles a list of answer objects with the submitting doctor id, the plan id and a fashion code,
 * so a whole set of answers moves as one object.
 */
package cn.jaldenia.doctor.bean;

import java.util.List;

public class QuestionnaireAnswerWapper {
    /**
     * Null until setInvestigationAnswerList is called; the getter returns the stored list itself,
     * so edits made through it show in the wrapper.
     */
    private List<QuestionnaireAnswerObj> InvestigationAnswerList;
    private long SubmitDoctorId;
    private long InvestigationPlanId;
    /**
     * Boxed Integer with package access, so it can stay null when unset; unboxing a null value
     * into an int throws NullPointerException.
     */
    Integer InvestigationFashion;

    public long getInvestigationPlanId() {
        return InvestigationPlanId;
    }

    public void setInvestigationPlanId(long investigationPlanId) {
        InvestigationPlanId = investigationPlanId;
    }

    public List<QuestionnaireAnswerObj> getInvestigationAnswerList() {
        return InvestigationAnswerList;
    }

    public void setInvestigationAnswerList(List<QuestionnaireAnswerObj> investigationAnswerList) {
        InvestigationAnswerList = investigationAnswerList;
    }

    public long getSubmitDoctorId() {
        return SubmitDoctorId;
    }

    public void setSubmitDoctorId(long submitDoctorId) {
        SubmitDoctorId = submitDoctorId;
    }

    public Integer getInvestigationFashion() {
        return InvestigationFashion;
    }

    public void setInvestigationFashion(Integer investigationFashion) {
        InvestigationFashion = investigationFashion;
    }
}
