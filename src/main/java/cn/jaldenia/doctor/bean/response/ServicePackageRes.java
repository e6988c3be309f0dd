/*
 * Holds one service package, with Id, Name, Picture, Content and Remark as text or boxed values
 * that stay null until set. Amount is a BigDecimal, so the sample value 5000 is kept exactly, with
 * no floating-point rounding.
 */
package cn.jaldenia.doctor.bean.response;

import java.math.BigDecimal;

public class ServicePackageRes {

    /**
     * Id : 1
     * Name :
     * Picture :
     * Amount : 5000
     * Content : 这是一个服务包
     * Remark : 这啥都没有啊，我只是一个服务包政府三高高高高，老人保健和健康教育高，老年人体格检查，我是一个药
     */

    Long Id;
    String Name;
    String Picture;
    /**
     * BigDecimal.equals also compares scale, so 5000 and 5000.00 are not equal under equals. Use
     * compareTo, which returns 0 for these two values, when checking amounts.
     */
    BigDecimal Amount;
    String Content;
    String Remark;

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

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String picture) {
        Picture = picture;
    }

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
}
