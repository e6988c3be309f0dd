/*
 * Describes one plan request with a period in days, an adding doctor id, a list of investigating
 * doctor ids, a team id, a questionnaire id, type and fashion codes, a time string and two id
 * arrays. Unlike QuestionnairePlanObj, it carries a team id and the crowd and medical history id
 * arrays, and holds no doctor names.
 */
package cn.jaldenia.doctor.bean;

public class QuestionnairePlanBatchObj {
    private int InvestigationPeriodDays;
    private long AddDoctorId;
    /**
     * The array setters keep the array they are given and the getters return that same array, so a
     * caller that edits it after setting also changes this object.
     */
    private long[] InvestigationDoctorIdList;
    private long TeamId;
    private long QuestionnaireId;
    private int InvestigationType;
    private int InvestigationFashion;
    /**
     * Time is a raw string, and nothing in this class checks its format.
     */
    private String Time;
    /**
     * SpecialCrowdIds and MedicalHistorieIds are int arrays while the doctor id list is long[];
     * all three stay null until set.
     */
    private int[] SpecialCrowdIds;
    private int[] MedicalHistorieIds;

    public int[] getSpecialCrowdIds() {
        return SpecialCrowdIds;
    }

    public void setSpecialCrowdIds(int[] specialCrowdIds) {
        SpecialCrowdIds = specialCrowdIds;
    }

    public int[] getMedicalHistorieIds() {
        return MedicalHistorieIds;
    }

    public void setMedicalHistorieIds(int[] medicalHistorieIds) {
        MedicalHistorieIds = medicalHistorieIds;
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

    public long getTeamId() {
        return TeamId;
    }

    public void setTeamId(long teamId) {
        TeamId = teamId;
    }

    public long getAddDoctorId() {
        return AddDoctorId;
    }

    public void setAddDoctorId(long addDoctorId) {
        AddDoctorId = addDoctorId;
    }

    public long[] getInvestigationDoctorIdList() {
        return InvestigationDoctorIdList;
    }

    public void setInvestigationDoctorIdList(long[] investigationDoctorIdList) {
        InvestigationDoctorIdList = investigationDoctorIdList;
    }

    public int getInvestigationPeriodDays() {
        return InvestigationPeriodDays;
    }

    public void setInvestigationPeriodDays(int investigationPeriodDays) {
        InvestigationPeriodDays = investigationPeriodDays;
    }
}
