/*
 * Carries the three values for sending a referral back: its id as a String, a data-source code and
 * the operating user, each nullable because it is a boxed or reference type.
 */
package cn.jaldenia.doctor.bean.zhuanzhen;

public class BackReferralInput {
    String ReferralId;
    Integer DataSource;
    Long OperateUserId;

    public String getReferralId() {
        return ReferralId;
    }

    public void setReferralId(String referralId) {
        ReferralId = referralId;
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
}
