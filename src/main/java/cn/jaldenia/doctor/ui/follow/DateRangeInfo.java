/*
 * Holds a start and end Calendar plus seven per-weekday counts, all zero until set.
 */
package cn.jaldenia.doctor.ui.follow;

import java.util.Calendar;

/**
 * 描述: 日期范围信息
 */
public class DateRangeInfo {

    private Calendar startDate;
    private Calendar endDate;

    private int[] weekCounts = {0,0,0,0,0,0,0};


    public Calendar getStartDate() {
        return startDate;
    }

    public void setStartDate(Calendar startDate) {
        this.startDate = startDate;
    }

    public Calendar getEndDate() {
        return endDate;
    }

    public void setEndDate(Calendar endDate) {
        this.endDate = endDate;
    }

    public int[] getWeekCounts() {
        return weekCounts;
    }

    /**
     * Stores count in slot weekDay, with 0 to 6 addressing the seven slots; a weekDay above 6 is
     * ignored.
     */
    public void setWeekCount(int count, int weekDay) {
        if (weekDay <= 6) {
            this.weekCounts[weekDay] = count;
        }
    }
}
