/*
 * Holds one item of a bought package: its key, name, allowed and used counts, and a selection
 * flag.
 */
package cn.jaldenia.doctor.bean;

import java.io.Serializable;

/**
 * 功能描述：购买服务包项目结果对象
 */
public class BuyPackageItemBean implements Serializable
{

    private long Id;// 明细主键

    private String Name;// 项目名称

    /**
     * Because -1 means unlimited, remaining uses cannot be taken as Amount minus UsedAmount alone.
     * For 5 and 2 that gives 3, but for -1 and 2 it gives -3.
     */
    private int Amount;// 可使用次数 -1无限

    private int UsedAmount;// 已使用次数

    /** 是否选中(默认false) **/
    private boolean useFlag = false;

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

    public int getAmount()
    {
        return Amount;
    }

    public void setAmount(int amount)
    {
        Amount = amount;
    }

    public int getUsedAmount()
    {
        return UsedAmount;
    }

    public void setUsedAmount(int usedAmount)
    {
        UsedAmount = usedAmount;
    }

    public boolean isUseFlag()
    {
        return useFlag;
    }

    public void setUseFlag(boolean useFlag)
    {
        this.useFlag = useFlag;
    }

}
