/*
 * Carries the ids of investigation plans to cancel; the getter hands back the same array the
 * setter stored, not a copy.
 */
package cn.jaldenia.doctor.bean;

/**
 * 取消随访计划对象
 * 
 */
public class CancelFollowUpPlanObj {

    private long[] InvestigationPlanIdList;

    public long[] getInvestigationPlanIdList() {
        return InvestigationPlanIdList;
    }

    public void setInvestigationPlanIdList(long[] investigationPlanIdList) {
        InvestigationPlanIdList = investigationPlanIdList;
    }
}
