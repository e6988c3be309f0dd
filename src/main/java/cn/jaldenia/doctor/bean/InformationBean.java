/*
 * Holds one material item: its id, title, logo string, read count and add time, each with a plain
 * getter and setter.
 */
package cn.jaldenia.doctor.bean;

/**
 * 资料内容实体
 */

public class InformationBean {
    private long Id;
    private String Title;
    private String Logo;
    /**
     * ReadCount is an int stored as given and reads 0 when unset; nothing here increments it.
     */
    private int ReadCount;
    private String AddTime;

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public int getReadCount() {
        return ReadCount;
    }

    public void setReadCount(int readCount) {
        ReadCount = readCount;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }
}
