/*
 * Holds a String-to-Integer map plus two undone-plan counts, all passed through unchanged.
 */
package cn.jaldenia.doctor.bean;

import java.util.Map;

public class PlanCalendarBean {
    /**
     * The map is returned by reference. An Integer read from it may be null, which throws
     * NullPointerException if unboxed into an int.
     */
    private Map<String, Integer> InvestigationPlanDic;
    private int UndoPlanNum;
    private int UndoPlanPeopleNum;

    public Map<String, Integer> getInvestigationPlanDic() {
        return InvestigationPlanDic;
    }

    public void setInvestigationPlanDic(Map<String, Integer> investigationPlanDic) {
        InvestigationPlanDic = investigationPlanDic;
    }

    public int getUndoPlanPeopleNum() {
        return UndoPlanPeopleNum;
    }

    public void setUndoPlanPeopleNum(int undoPlanPeopleNum) {
        UndoPlanPeopleNum = undoPlanPeopleNum;
    }

    public int getUndoPlanNum() {
        return UndoPlanNum;
    }

    public void setUndoPlanNum(int undoPlanNum) {
        UndoPlanNum = undoPlanNum;
    }
}
