/*
 * Holds one bought service package: its purchase-detail key, the package key, name, picture,
 * validity window, price, descriptions and the list of items bought with it. It is Serializable
 * with no declared serialVersionUID, so adding or changing a field alters the derived one and
 * breaks reading of older serialized copies.
 */
package cn.jaldenia.doctor.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 功能描述：购买服务包结果对象
 */
public class BuyPackageBean implements Serializable
{

    /**
     * PackageBoughtDetailId and Id are separate keys, and each is set independently.
     */
    private long PackageBoughtDetailId;// 服务包购买详细主键

    private long Id;// 服务包主键

    private String Name;// 服务包名称

    private String Picture;// 图片路径

    /**
     * StartTime and EndTime are free text, and no format or order between them is checked.
     */
    private String EndTime;// 过期时间

    private String StartTime;// 生效时间

    /**
     * This amount is a BigDecimal that is null until set. Its equals also compares scale, so use
     * compareTo to test two amounts for equal value.
     */
    private BigDecimal Amount;// 套餐额

    private String Content;// 套餐介绍

    private String Remark;// 简单描述

    /**
     * The item list is held by reference. Serializing this object also serializes the list, which
     * works only if the list implementation is serializable, as BuyPackageItemBean is.
     */
    private List<BuyPackageItemBean> PatientBoughtServiceItems;// 购买的服务包项目

    public long getPackageBoughtDetailId()
    {
        return PackageBoughtDetailId;
    }

    public void setPackageBoughtDetailId(long packageBoughtDetailId)
    {
        PackageBoughtDetailId = packageBoughtDetailId;
    }

    public long getId()
    {
        return Id;
    }

    public void setId(long id)
    {
        Id = id;
    }

    public String getName()
    {
        return Name;
    }

    public void setName(String name)
    {
        Name = name;
    }

    public String getPicture()
    {
        return Picture;
    }

    public void setPicture(String picture)
    {
        Picture = picture;
    }

    public String getEndTime()
    {
        return EndTime;
    }

    public void setEndTime(String endTime)
    {
        EndTime = endTime;
    }

    public BigDecimal getAmount()
    {
        return Amount;
    }

    public void setAmount(BigDecimal amount)
    {
        Amount = amount;
    }

    public String getContent()
    {
        return Content;
    }

    public void setContent(String content)
    {
        Content = content;
    }

    public String getRemark()
    {
        return Remark;
    }

    public void setRemark(String remark)
    {
        Remark = remark;
    }

    public List<BuyPackageItemBean> getPatientBoughtServiceItems()
    {
        return PatientBoughtServiceItems;
    }

    public void setPatientBoughtServiceItems(List<BuyPackageItemBean> patientBoughtServiceItems)
    {
        PatientBoughtServiceItems = patientBoughtServiceItems;
    }

    public String getStartTime()
    {
        return StartTime;
    }

    public void setStartTime(String startTime)
    {
        StartTime = startTime;
    }

}
