/*
 * Carries the amounts, payment type and service items for one visit, identified by VisitId. It is
 * declared Serializable, so it can pass through Java object streams.
 */
package cn.jaldenia.doctor.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class UpdateAppointObj implements Serializable {

    private long VisitId;

    /**
     * BigDecimal keeps decimal amounts exact. Its equals also compares scale, so 1.0 and 1.00 are
     * unequal, while compareTo returns 0 for them. Nothing here checks that the two parts add up
     * to VisitAmount.
     */
    private BigDecimal MedicalInsuranceAmount;

    private BigDecimal SelfPayAmount;

    private BigDecimal VisitAmount;

    /**
     * This is a raw int code with no mapping in this class; a never-set value reads as 0.
     */
    private int PaymentType;

    /**
     * If this object goes through Java serialization, the list and every ExecutorObj in it must be
     * serializable too, or writing fails with NotSerializableException.
     */
    private List<ExecutorObj> ServiceItems;

    public long getVisitId() {
        return VisitId;
    }

    public void setVisitId(long visitId) {
        VisitId = visitId;
    }

    public BigDecimal getMedicalInsuranceAmount() {
        return MedicalInsuranceAmount;
    }

    public void setMedicalInsuranceAmount(BigDecimal medicalInsuranceAmount) {
        MedicalInsuranceAmount = medicalInsuranceAmount;
    }

    public BigDecimal getSelfPayAmount() {
        return SelfPayAmount;
    }

    public void setSelfPayAmount(BigDecimal selfPayAmount) {
        SelfPayAmount = selfPayAmount;
    }

    public BigDecimal getVisitAmount() {
        return VisitAmount;
    }

    public void setVisitAmount(BigDecimal visitAmount) {
        VisitAmount = visitAmount;
    }

    public int getPaymentType() {
        return PaymentType;
    }

    public void setPaymentType(int paymentType) {
        PaymentType = paymentType;
    }

    public List<ExecutorObj> getServiceItems() {
        return ServiceItems;
    }

    public void setServiceItems(List<ExecutorObj> serviceItems) {
        ServiceItems = serviceItems;
    }
}
