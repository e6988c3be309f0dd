/*
 * Gathers one questionnaire plan for a patient: the plan id, patient name and avatar, plan date,
 * fashion type text, doctor names, the questionnaire summary, its topics and a version number.
 * Some fields are declared after their accessors, which Java permits because methods may use
 * fields declared later in the class.
 */
package cn.jaldenia.doctor.bean;

import java.util.List;

public class QuestionnaireDetailBean {
    private long InvestigationPlanId;
    private String PatientName;
    private String PatientAvatar;
    /**
     * PlanDate and FashionType are plain strings, and nothing in this class parses them or checks
     * their format.
     */
    private String PlanDate;
    private String FashionType;

    public long getInvestigationPlanId() {
        return InvestigationPlanId;
    }

    public void setInvestigationPlanId(long investigationPlanId) {
        InvestigationPlanId = investigationPlanId;
    }

    public String getPatientName() {
        return PatientName;
    }

    public void setPatientName(String patientName) {
        PatientName = patientName;
    }

    public String getPatientAvatar() {
        return PatientAvatar;
    }

    public void setPatientAvatar(String patientAvatar) {
        PatientAvatar = patientAvatar;
    }


    public String getPlanDate() {
        return PlanDate;
    }

    public void setPlanDate(String planDate) {
        PlanDate = planDate;
    }

    public String getFashionType() {
        return FashionType;
    }

    public void setFashionType(String fashionType) {
        FashionType = fashionType;
    }

    /**
     * Doctors is an array of strings and Questionnaire a nested summary bean, and both stay null
     * until set.
     */
    private String[] Doctors;
    private QuestionnaireBriefBean Questionnaire;

    public String[] getDoctors() {
        return Doctors;
    }

    public void setDoctors(String[] doctors) {
        Doctors = doctors;
    }

    public QuestionnaireBriefBean getQuestionnaire() {
        return Questionnaire;
    }

    public void setQuestionnaire(QuestionnaireBriefBean questionnaire) {
        Questionnaire = questionnaire;
    }

    public List<TopicBean> getTopics() {
        return Topics;
    }

    public void setTopics(List<TopicBean> topics) {
        Topics = topics;
    }

    private List<TopicBean> Topics;

    public int getQueVersion() {
        return QueVersion;
    }

    public void setQueVersion(int queVersion) {
        QueVersion = queVersion;
    }

    /**
     * QueVersion is a primitive int, so an unset version reads as 0.
     */
    private int QueVersion;

}
