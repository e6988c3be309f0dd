/*
 * Pairs a list of question entries with a count; nothing here ties Count to the size of
 * ConsultList, so the two can differ.
 */
package cn.jaldenia.doctor.bean;

import java.util.List;

public class StatsAskWrapper {
    private int Count;
    private List<StatsAskBean> ConsultList;

    public List<StatsAskBean> getConsultList() {
        return ConsultList;
    }

    public void setConsultList(List<StatsAskBean> consultList) {
        ConsultList = consultList;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }
}
