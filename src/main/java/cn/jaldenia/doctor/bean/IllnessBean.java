/*
 * Id and name with a checked flag. Only the flag can change here, and it starts false, so a new
 * instance is unselected.
 */
package cn.jaldenia.doctor.bean;

import java.io.Serializable;

public class IllnessBean implements Serializable {

    private int Id;
    private String Name;
    private boolean checked = false;

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
