/*
 * Identifies a medication record to delete by its string id, along with a data-source code and the
 * id of the user doing the deletion. All three are nullable wrapper types with plain accessors.
 */
package cn.jaldenia.doctor.bean.drug;

public class DeleteRecordInput {

    String RecordId;

    Integer DataSource;

    Long OperateUserId;

    public String getRecordId() {
        return RecordId;
    }

    public void setRecordId(String recordId) {
        RecordId = recordId;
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
