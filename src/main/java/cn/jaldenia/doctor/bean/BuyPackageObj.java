/*
 * Holds a package purchase: the patient, the package ids, the amount paid and the payment method
 * code, each with a plain getter and setter pair.
 */
package cn.jaldenia.doctor.bean;

import java.math.BigDecimal;

public class BuyPackageObj
{

    private long PatientId;// 居民主键

    private long[] ServicePackageIds;// 服务套餐主键(数组)

    /**
     * Amount is a BigDecimal left null until set, and nothing here checks it against the chosen
     * packages or against payment type 0.
     */
    private BigDecimal Amount;// 支付价格

    private int PaymentType;// 支付方式0无需支付，1支付宝，2微信，3余额

    public long getPatientId()
    {
        return PatientId;
    }

    public void setPatientId(long patientId)
    {
        PatientId = patientId;
    }

    public long[] getServicePackageIds()
    {
        return ServicePackageIds;
    }

    public void setServicePackageIds(long[] servicePackageIds)
    {
        ServicePackageIds = servicePackageIds;
    }

    public BigDecimal getAmount()
    {
        return Amount;
    }

    public void setAmount(BigDecimal amount)
    {
        Amount = amount;
    }

    public int getPaymentType()
    {
        return PaymentType;
    }

    public void setPaymentType(int paymentType)
    {
        PaymentType = paymentType;
    }

}
