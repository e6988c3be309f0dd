/*
 * Pairs a date string with an int count; the count reads 0 until set, the same as a stored zero.
 */
package cn.jaldenia.doctor.bean;

/**
 * 日程数量
 * 
 */
public class DateCountBean {

    private String Date;
    private int Count;

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }
}
