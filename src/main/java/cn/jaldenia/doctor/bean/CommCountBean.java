/*
 * Read-only holder of an id, a name and an integer count; no method here assigns any of them.
 */
package cn.jaldenia.doctor.bean;

import java.io.Serializable;

public class CommCountBean implements Serializable {

    private long Id;
    private String Name;
    private int Count;

    public long getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public int getCount() {
        return Count;
    }
}
