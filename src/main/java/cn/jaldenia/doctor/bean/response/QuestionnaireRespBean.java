/*
 * Wraps a single list of QuestionnairePlanObj entries under InvestigationProjectList. The getter
 * returns the same list the setter stored, so changes to that list show through.
 */
package cn.jaldenia.doctor.bean.response;

import cn.jaldenia.doctor.bean.QuestionnairePlanObj;

import java.util.List;

public class QuestionnaireRespBean {

    private List<QuestionnairePlanObj> InvestigationProjectList;

    public List<QuestionnairePlanObj> getInvestigationProjectList() {
        return InvestigationProjectList;
    }

    public void setInvestigationProjectList(List<QuestionnairePlanObj> InvestigationProjectList) {
        this.InvestigationProjectList = InvestigationProjectList;
    }
}
