/*
 * Serializable data holder for one package: id, name, picture string, int type, a BigDecimal
 * amount, content and remark text, plus a checked flag. Accessors store and return values
 * unchanged.
 */
package cn.jaldenia.doctor.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class PackageBean implements Serializable {
    private long Id;
    private String Name;
    private String Picture;
    private int Type;
    /**
     * BigDecimal keeps the amount exact in decimal. It is null until set, so callers need to check
     * it before doing arithmetic.
     */
    private BigDecimal Amount;
    /**
     * Selection flag that starts false and changes only through setChecked.
     */
    private boolean checked = false;
    //套餐内容
    private String Content;
    //备注
    private String Remark;

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String picture) {
        Picture = picture;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public BigDecimal getAmount() {
        return Amount;
    }

    public void setAmount(BigDecimal amount) {
        Amount = amount;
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

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
}
