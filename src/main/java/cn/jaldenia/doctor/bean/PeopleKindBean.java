/*
 * Describes one crowd category: an int id, name, icon and remark strings, a multi-select flag and
 * a checked flag. Both flags default to false and change only through their setters, and nothing
 * here enforces a single selection when IsMultiSelect is false.
 */
package cn.jaldenia.doctor.bean;

/**
 * 人群分类
 */
public class PeopleKindBean {
    private String Icon;
    private String Remark;
    private boolean IsMultiSelect;
    private int Id;
    private String Name;
    private boolean checked = false;

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public boolean isMultiSelect() {
        return IsMultiSelect;
    }

    public void setMultiSelect(boolean multiSelect) {
        IsMultiSelect = multiSelect;
    }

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

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
