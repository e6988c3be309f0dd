/*
 * Carries an edit to an existing medication record, addressed by its string record id rather than
 * by a patient id. It repeats the add-input fields (begin time, disease names, drug list and data
 * source) along with the editing user's id. It also holds DeleteMedicationInfo entries that name
 * diseases or drugs to remove in the same request. The setters store the caller's lists as given,
 * with no copy or check.
 */
package cn.jaldenia.doctor.bean.drug;

import java.util.List;

public class EditMedicationRecordInput {

    String RecordId;

    String BeginTime;

    /**
     * 疾病名称列表
     */
    List<String> DiseaseNmaeList;

    List<MedicationDrug> DrugList;

    Integer DataSource;

    Long EditUserId;

    /**
     * Each entry pairs an id with a type code. The list is null unless it has been set.
     */
    List<DeleteMedicationInfo> DeleteMedicationInfos;

    public String getRecordId() {
        return RecordId;
    }

    public void setRecordId(String recordId) {
        RecordId = recordId;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String beginTime) {
        BeginTime = beginTime;
    }

    public List<String> getDiseaseNmaeList() {
        return DiseaseNmaeList;
    }

    public void setDiseaseNmaeList(List<String> diseaseNmaeList) {
        DiseaseNmaeList = diseaseNmaeList;
    }

    public List<MedicationDrug> getDrugList() {
        return DrugList;
    }

    public void setDrugList(List<MedicationDrug> drugList) {
        DrugList = drugList;
    }

    public Integer getDataSource() {
        return DataSource;
    }

    public void setDataSource(Integer dataSource) {
        DataSource = dataSource;
    }

    public Long getEditUserId() {
        return EditUserId;
    }

    public void setEditUserId(Long editUserId) {
        EditUserId = editUserId;
    }

    public List<DeleteMedicationInfo> getDeleteMedicationInfos() {
        return DeleteMedicationInfos;
    }

    public void setDeleteMedicationInfos(List<DeleteMedicationInfo> deleteMedicationInfos) {
        DeleteMedicationInfos = deleteMedicationInfos;
    }
}
