/*
 * Carries an int Count beside a list of StatsVisitBean rows. The count is set on its own and is
 * not derived from the list.
 */
package cn.jaldenia.doctor.bean;

import java.util.List;

public class StatsVisitWrapper {

    private int Count;
    private List<StatsVisitBean> VisitList;

    public List<StatsVisitBean> getVisitList() {
        return VisitList;
    }

    public void setVisitList(List<StatsVisitBean> visitList) {
        VisitList = visitList;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }
}
