/*
 * Minimal patrol entry: a long Id plus the executor's name and a date string, with plain
 * pass-through accessors. Date is kept as text and never parsed here.
 */
package cn.jaldenia.doctor.bean;

public class PatrolBean {
    private long Id;
    //巡查人名字
    private String ExecutorName;
    //巡查时间
    private String Date;

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getExecutorName() {
        return ExecutorName;
    }

    public void setExecutorName(String executorName) {
        ExecutorName = executorName;
    }
}
