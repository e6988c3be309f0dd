/*
 * Groups a list of FollowPlanBean details with four counts. The counts are set separately and are
 * never computed from the list, so Count need not equal the list size. The list reference is
 * stored and returned as given, and it stays null until it is set.
 */
package cn.jaldenia.doctor.bean;

import java.util.List;

/**
 * 随访计划列表
 */

public class FollowPlanVo {
    private List<FollowPlanBean> InvestigationPlanList;
    private int Count;
    private int PeopleCount;
    private int HistoryCount;
    private int ToDoCount;

    public List<FollowPlanBean> getInvestigationPlanList() {
        return InvestigationPlanList;
    }

    public void setInvestigationPlanList(List<FollowPlanBean> investigationPlanList) {
        InvestigationPlanList = investigationPlanList;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public int getPeopleCount() {
        return PeopleCount;
    }

    public void setPeopleCount(int peopleCount) {
        PeopleCount = peopleCount;
    }

    public int getHistoryCount() {
        return HistoryCount;
    }

    public void setHistoryCount(int historyCount) {
        HistoryCount = historyCount;
    }

    public int getToDoCount() {
        return ToDoCount;
    }

    public void setToDoCount(int toDoCount) {
        ToDoCount = toDoCount;
    }
}
