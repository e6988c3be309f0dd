/*
 * Holds the billing view of one visit: the appointment time and reason, a status code, the payment
 * times and channel, a payment QR string, the insurance, self-pay and total amounts, and the list
 * of charged items. Every method is a plain accessor.
 */
package cn.jaldenia.doctor.bean;

import java.math.BigDecimal;
import java.util.List;

public class VisitDetailBean {

    private String AppointedTime;//预约时间

    private String Reason;

    /**
     * This is a raw int code that this class never maps. An unset value reads as 0.
     */
    private int Status;

    /**
     * PayAddTime and PaySuccessTime are unparsed strings, and either may be null when no payment
     * has been recorded.
     */
    private String PayAddTime;

    private String PaySuccessTime;//付款时间

    /**
     * The three amounts are stored independently. Nothing here adds the items or the two parts
     * into VisitAmount, so any consistency between them depends on whoever sets them.
     */
    private BigDecimal MedicalInsuranceAmount;//医保金额

    private BigDecimal SelfPayAmount;//自费金额

    private BigDecimal VisitAmount;//合计金额

    private String PayChannel;//支付渠道

    private String PayQrCode;//支付二维码

    /**
     * Each VisitItemBean pairs a name with a BigDecimal amount. The list is stored by reference
     * and is null until set.
     */
    private List<VisitItemBean> VisitServiceItems;//收费项目列表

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

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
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

    public List<VisitItemBean> getVisitServiceItems() {
        return VisitServiceItems;
    }

    public void setVisitServiceItems(List<VisitItemBean> visitServiceItems) {
        VisitServiceItems = visitServiceItems;
    }

    public String getPayAddTime() {
        return PayAddTime;
    }

    public void setPayAddTime(String payAddTime) {
        PayAddTime = payAddTime;
    }

    public String getPaySuccessTime() {
        return PaySuccessTime;
    }

    public void setPaySuccessTime(String paySuccessTime) {
        PaySuccessTime = paySuccessTime;
    }

    public String getPayChannel() {
        return PayChannel;
    }

    public void setPayChannel(String payChannel) {
        PayChannel = payChannel;
    }

    public String getPayQrCode() {
        return PayQrCode;
    }

    public void setPayQrCode(String payQrCode) {
        PayQrCode = payQrCode;
    }
}
