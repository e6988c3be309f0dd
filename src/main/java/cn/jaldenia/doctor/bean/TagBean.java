/*
 * Selectable tag with an id, a name and a multi-select flag. The check flag starts false and
 * tracks selection. Ordering compares only Id, so sorting tags puts them in ascending id order.
 */
package cn.jaldenia.doctor.bean;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class TagBean implements Serializable, Comparable<TagBean> {

    private int Id;
    private String Name;
    private boolean IsMultiSelect;
    private boolean check = false;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public boolean isMultiSelect() {
        return IsMultiSelect;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public int compareTo(@NonNull TagBean o) {
        // Integer.compare cannot overflow the way Id - o.Id could. For example, 3 against 7 gives
        // a negative result, so 3 sorts first.
        return Integer.compare(Id, o.Id);
    }
}
