/*
 * Pairs a visit id with a cancellation reason; both are plain strings, stored and returned as
 * given, and null until set.
 */
package cn.jaldenia.doctor.bean;

/**
 * 取消门诊调用接口对象
 * 
 */
public class CancelVisitObj {

    private String VisitId;// ID
    private String CancelReason;// 原因

    public String getVisitId() {
        return VisitId;
    }

    public void setVisitId(String visitId) {
        VisitId = visitId;
    }

    public String getCancelReason() {
        return CancelReason;
    }

    public void setCancelReason(String cancelReason) {
        CancelReason = cancelReason;
    }
}
