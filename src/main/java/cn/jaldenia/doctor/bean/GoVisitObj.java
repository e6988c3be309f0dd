/*
 * Gathers the data for booking one visit: the patient, appointed time, reason, three money
 * amounts, payment and address codes, service items, and who started the booking. Each field only
 * has a getter and setter, and no amount is derived from another.
 */
package cn.jaldenia.doctor.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Implements Serializable without a serialVersionUID, so the runtime computes one from the class
 * shape. Adding or removing a field therefore changes that id for any serialized form.
 */
public class GoVisitObj implements Serializable {
    private long PatientId;
    private String AppointedTime;
    private String Reason; //就诊原因
    /**
     * The amounts are BigDecimal, so they are null until set and keep exact decimal values.
     * Compare them with compareTo, because equals also checks scale: 1.0 and 1.00 are not equal
     * under equals.
     */
    private BigDecimal MedicalInsuranceAmount;
    private BigDecimal SelfPayAmount; //自费
    private BigDecimal VisitAmount;
    /**
     * PaymentType and AddressType are int codes that read 0 when unset; no code values are defined
     * here.
     */
    private int PaymentType;
    /**
     * The list is kept by reference, so later changes to it show in this object.
     */
    private List<ExecutorObj> ServiceItems;
    private int AddressType;
    private String InitiatorName;
    private String InitiatorPhone;

    public long getPatientId() {
        return PatientId;
    }

    public void setPatientId(long patientId) {
        PatientId = patientId;
    }

    public String getAppointedTime() {
        return AppointedTime;
    }

    public void setAppointedTime(String appointedTime) {
        AppointedTime = appointedTime;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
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

    public int getAddressType() {
        return AddressType;
    }

    public void setAddressType(int addressType) {
        AddressType = addressType;
    }

    public String getInitiatorName() {
        return InitiatorName;
    }

    public void setInitiatorName(String initiatorName) {
        InitiatorName = initiatorName;
    }

    public String getInitiatorPhone() {
        return InitiatorPhone;
    }

    public void setInitiatorPhone(String initiatorPhone) {
        InitiatorPhone = initiatorPhone;
    }
}
