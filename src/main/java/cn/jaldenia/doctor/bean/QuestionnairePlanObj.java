/*
 * Describes one questionnaire plan entry with a questionnaire id, type and fashion codes, a time
 * string, a period in days, and doctor ids and names. The plan wrapper holds a list of these.
 */
package cn.jaldenia.doctor.bean;

public class QuestionnairePlanObj {
    private long QuestionnaireId;
    private int InvestigationType;
    private int InvestigationFashion;
    private String Time;
    /**
     * PeriodDays is a primitive int, so an unset period reads as 0.
     */
    private int PeriodDays;
    /**
     * DoctorIdList and DoctorNameList are separate arrays, and nothing here keeps their lengths or
     * order in step, so code that pairs them by index must make sure of that itself.
     */
    private long[] DoctorIdList;
    private String[] DoctorNameList;

    public String[] getDoctorNameList() {
        return DoctorNameList;
    }

    public void setDoctorNameList(String[] doctorNameList) {
        DoctorNameList = doctorNameList;
    }

    public long getQuestionnaireId() {
        return QuestionnaireId;
    }

    public void setQuestionnaireId(long questionnaireId) {
        QuestionnaireId = questionnaireId;
    }

    public int getInvestigationType() {
        return InvestigationType;
    }

    public void setInvestigationType(int investigationType) {
        InvestigationType = investigationType;
    }

    public int getInvestigationFashion() {
        return InvestigationFashion;
    }

    public void setInvestigationFashion(int investigationFashion) {
        InvestigationFashion = investigationFashion;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public long[] getDoctorIdList() {
        return DoctorIdList;
    }

    public void setDoctorIdList(long[] doctorIdList) {
        DoctorIdList = doctorIdList;
    }

    public int getPeriodDays() {
        return PeriodDays;
    }

    public void setPeriodDays(int periodDays) {
        PeriodDays = periodDays;
    }
}
