/*
 * Read-only id and name pair; no method here assigns either field.
 */
package cn.jaldenia.doctor.bean;

import java.io.Serializable;

public class Subdistrict implements Serializable {

    private long Id;
    private String Name;

    public long getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }
}
