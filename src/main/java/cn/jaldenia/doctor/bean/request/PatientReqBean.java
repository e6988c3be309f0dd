/*
 * Holds values for a patient request: a team and community id, a WeiXinBanding state, several day
 * counts, chronic disease and special group ids, two questionnaire id arrays, an investigation
 * mode, a no-tag flag, a patient name and a filled-form state. The int, long and boolean fields
 * start at 0 or false while the arrays and the name start null, so a reader cannot tell an unsent
 * number from a sent zero. Fields and accessors are interleaved in the class body, which has no
 * effect on behaviour.
 */
package cn.jaldenia.doctor.bean.request;

public class PatientReqBean {
    /**
     * Primitive long, so an absent team id reads as 0.
     */
    long TeamId;
    //微信绑定状态
    int WeiXinBanding;
    //批量更新的问卷id
    Long[] ExistQuestionnaireIdList;
    /**
     * Independent of ExistQuestionnaireIdList; nothing keeps the two arrays disjoint or non-null.
     */
    Long[] UnExistQuestionnaireIdList;

    public long getTeamId() {
        return TeamId;
    }

    public void setTeamId(long teamId) {
        TeamId = teamId;
    }

    public Long[] getExistQuestionnaireIdList() {
        return ExistQuestionnaireIdList;
    }

    public void setExistQuestionnaireIdList(Long[] existQuestionnaireIdList) {
        ExistQuestionnaireIdList = existQuestionnaireIdList;
    }

    public Long[] getUnExistQuestionnaireIdList() {
        return UnExistQuestionnaireIdList;
    }

    public void setUnExistQuestionnaireIdList(Long[] unExistQuestionnaireIdList) {
        UnExistQuestionnaireIdList = unExistQuestionnaireIdList;
    }

    //添加项目天数
    int AddProjectDays;
    //随访天数
    int PeriodDays;
    //问卷天数
    int InvestigationDays;
    //签约天数
    int SignDays;
    //慢病
    Integer[] MedicalHistorieIds;
    //特殊人群
    Integer[] SpecialCrowdIds;

    /**
     * A plain int code whose allowed values are not defined in this class; it defaults to 0.
     */
    int InvestigationFashion;

    /**
     * Because the accessors are isNoTagPeople and setNoTagPeople, bean-based tools see this as the
     * property noTagPeople, while anything reading fields directly sees IsNoTagPeople.
     */
    boolean IsNoTagPeople;

    /**
     * Each day count defaults to 0, and the setters accept negative values too since they do no
     * range checks.
     */
    public int getAddProjectDays() {
        return AddProjectDays;
    }

    public void setAddProjectDays(int addProjectDays) {
        AddProjectDays = addProjectDays;
    }

    public int getPeriodDays() {
        return PeriodDays;
    }

    public void setPeriodDays(int periodDays) {
        PeriodDays = periodDays;
    }

    public int getInvestigationDays() {
        return InvestigationDays;
    }

    public void setInvestigationDays(int investigationDays) {
        InvestigationDays = investigationDays;
    }

    public int getSignDays() {
        return SignDays;
    }

    public void setSignDays(int signDays) {
        SignDays = signDays;
    }

    /**
     * Returns the stored array itself, so a caller that changes its elements changes this bean's
     * value as well.
     */
    public Integer[] getMedicalHistorieIds() {
        return MedicalHistorieIds;
    }

    public void setMedicalHistorieIds(Integer[] medicalHistorieIds) {
        MedicalHistorieIds = medicalHistorieIds;
    }

    public Integer[] getSpecialCrowdIds() {
        return SpecialCrowdIds;
    }

    public void setSpecialCrowdIds(Integer[] specialCrowdIds) {
        SpecialCrowdIds = specialCrowdIds;
    }

    public int getInvestigationFashion() {
        return InvestigationFashion;
    }

    public void setInvestigationFashion(int investigationFashion) {
        InvestigationFashion = investigationFashion;
    }

    public boolean isNoTagPeople() {
        return IsNoTagPeople;
    }

    public void setNoTagPeople(boolean noTagPeople) {
        IsNoTagPeople = noTagPeople;
    }

    //社区id
    long CommunityId;

    /**
     * Reads 0 when never set, the same value an explicit community id of 0 would give.
     */
    public long getCommunityId() {
        return CommunityId;
    }

    public void setCommunityId(long communityId) {
        CommunityId = communityId;
    }

    public int getWeiXinBanding() {
        return WeiXinBanding;
    }

    public void setWeiXinBanding(int weiXinBanding) {
        WeiXinBanding = weiXinBanding;
    }

    String PatientName;

    public String getPatientName() {
        return PatientName;
    }

    public void setPatientName(String patientName) {
        PatientName = patientName;
    }

    // 是否填写过体检表 0未填写 1填写过
    int isHaveInvestigation;

    /**
     * Unlike its neighbours, the field name starts with a lower-case letter; the setter accepts
     * any int, not only the two documented codes.
     */
    public int getIsHaveInvestigation() {
        return isHaveInvestigation;
    }

    public void setIsHaveInvestigation(int isHaveInvestigation) {
        this.isHaveInvestigation = isHaveInvestigation;
    }
}
