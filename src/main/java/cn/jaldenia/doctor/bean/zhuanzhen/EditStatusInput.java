/*
 * Carries a status change for a referral picked by its String id, together with a data-source
 * code, the operating user and a refusal reason.
 */
package cn.jaldenia.doctor.bean.zhuanzhen;

public class EditStatusInput {
    String ReferralId;
    /**
     * Boxed Integer, so null stands for no status given; the codes it may hold are not defined
     * here.
     */
    Integer Status;
    Integer DataSource;
    Long OperateUserId;
    String RefuseReason;

    public String getReferralId() {
        return ReferralId;
    }

    public void setReferralId(String referralId) {
        ReferralId = referralId;
    }

    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer status) {
        Status = status;
    }

    public Integer getDataSource() {
        return DataSource;
    }

    public void setDataSource(Integer dataSource) {
        DataSource = dataSource;
    }

    public Long getOperateUserId() {
        return OperateUserId;
    }

    public void setOperateUserId(Long operateUserId) {
        OperateUserId = operateUserId;
    }

    public void setRefuseReason(String refuseReason) {
        RefuseReason = refuseReason;
    }
}
