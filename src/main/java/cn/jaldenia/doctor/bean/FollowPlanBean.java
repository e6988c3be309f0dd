/*
 * Carries the detail of one follow-up plan as independent fields, each with a matching getter and
 * setter. No setter checks or derives anything, so related fields such as ConfirmStatus and
 * ConfirmStatusDes can disagree unless the caller sets both. Times are kept as strings and are
 * never parsed here.
 */
package cn.jaldenia.doctor.bean;

/**
 * 随访计划详情实体
 */

public class FollowPlanBean {
    private String PatientName;
    private String PatientAvatar;
    private String InvestigationTime;
    /**
     * Sex is a String here, while HomeMsgBean keeps Sex as an int, so values moving between the
     * two need converting.
     */
    private String Sex;
    /**
     * Age, InvestigationFashion, QueryStatus and ConfirmStatus are primitive ints that read 0 when
     * never set, so a 0 cannot be told apart from an absent value.
     */
    private int Age;
    private String AddDoctorName;
    private String AddTime;
    /**
     * The array is stored and returned by reference, not copied.
     */
    private String[] DoctorList;
    /**
     * InvestigationPlanId and PatientId are primitive longs, so they default to 0 before a setter
     * runs.
     */
    private long InvestigationPlanId;
    private int InvestigationFashion;//随访类型
    private String QuestionnaireName;//调查表名称
    /**
     * The accessors for this field are isSubmitContent and setSubmitContent, so under the
     * JavaBeans naming rule the property is submitContent, not IsSubmitContent. Anything that
     * matches by field name sees a different key from anything that matches by accessor name.
     */
    private boolean IsSubmitContent;//是否填写过调查表
    /**
     * The status is free text, unlike the int-coded ConfirmStatus below, and nothing here maps one
     * to the other.
     */
    private String InvestigationPlanStatus;//状态
    private String SubmitDoctorName;
    private String UpdateTime;
    private long PatientId;
    private int QueryStatus;
    private String Address;
    private int ConfirmStatus;
    /**
     * Only its setter writes this text; it is not derived from ConfirmStatus.
     */
    private String ConfirmStatusDes;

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

    public String getInvestigationTime() {
        return InvestigationTime;
    }

    public void setInvestigationTime(String investigationTime) {
        InvestigationTime = investigationTime;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public int getAge() {
        return Age;
    }

    public void setAge(int age) {
        Age = age;
    }

    public String[] getDoctorList() {
        return DoctorList;
    }

    public void setDoctorList(String[] doctorList) {
        DoctorList = doctorList;
    }

    public long getInvestigationPlanId() {
        return InvestigationPlanId;
    }

    public void setInvestigationPlanId(long investigationPlanId) {
        InvestigationPlanId = investigationPlanId;
    }

    public int getInvestigationFashion() {
        return InvestigationFashion;
    }

    public void setInvestigationFashion(int investigationFashion) {
        InvestigationFashion = investigationFashion;
    }

    public String getQuestionnaireName() {
        return QuestionnaireName;
    }

    public void setQuestionnaireName(String questionnaireName) {
        QuestionnaireName = questionnaireName;
    }

    /**
     * Returns false for a fresh bean, because the boolean field defaults to false.
     */
    public boolean isSubmitContent() {
        return IsSubmitContent;
    }

    public void setSubmitContent(boolean submitContent) {
        IsSubmitContent = submitContent;
    }

    public String getInvestigationPlanStatus() {
        return InvestigationPlanStatus;
    }

    public void setInvestigationPlanStatus(String investigationPlanStatus) {
        InvestigationPlanStatus = investigationPlanStatus;
    }

    public String getSubmitDoctorName() {
        return SubmitDoctorName;
    }

    public void setSubmitDoctorName(String submitDoctorName) {
        SubmitDoctorName = submitDoctorName;
    }

    public String getAddDoctorName() {
        return AddDoctorName;
    }

    public void setAddDoctorName(String addDoctorName) {
        AddDoctorName = addDoctorName;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public long getPatientId() {
        return PatientId;
    }

    public void setPatientId(long patientId) {
        PatientId = patientId;
    }

    public int getQueryStatus() {
        return QueryStatus;
    }

    public void setQueryStatus(int queryStatus) {
        QueryStatus = queryStatus;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public int getConfirmStatus() {
        return ConfirmStatus;
    }

    public void setConfirmStatus(int confirmStatus) {
        ConfirmStatus = confirmStatus;
    }

    public String getConfirmStatusDes() {
        return ConfirmStatusDes;
    }

    public void setConfirmStatusDes(String confirmStatusDes) {
        ConfirmStatusDes = confirmStatusDes;
    }
}
