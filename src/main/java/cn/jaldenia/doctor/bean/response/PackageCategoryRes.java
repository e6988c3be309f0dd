/*
 * Describes one package category with an id, name, picture, remark, content text and an amount.
 */
package cn.jaldenia.doctor.bean.response;

import java.math.BigDecimal;

public class PackageCategoryRes {
    Long Id;//分类id
    String Name;//名称
    String Picture;//图片
    String Remark;//描述
    String Content;//内容
    /**
     * BigDecimal keeps the amount as an exact decimal, so 0.1 plus 0.2 gives 0.3 rather than the
     * rounding error a double shows; it stays null until set.
     */
    BigDecimal Amount;//金额

    public BigDecimal getAmount() {
        return Amount;
    }

    public void setAmount(BigDecimal amount) {
        Amount = amount;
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

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String picture) {
        Picture = picture;
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
