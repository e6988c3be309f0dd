/*
 * Carries the fields for adding a medication record for one patient: a begin time kept as a
 * string, a list of disease names, a list of MedicationDrug entries, a data-source code and the
 * adding user's id. It has only plain getters and setters, so nothing here checks or defaults a
 * value, and every field stays null until it is set.
 */
package cn.jaldenia.doctor.bean.drug;

import java.util.List;

public class AddMedicationRecordInput {

    Long PatientId;

    String BeginTime;

    /**
     * 疾病名称列表
     */
    List<String> DiseaseNmaeList;

    List<MedicationDrug> DrugList;

    Integer DataSource;

    Long AddUserId;

    public Long getPatientId() {
        return PatientId;
    }

    public void setPatientId(Long patientId) {
        PatientId = patientId;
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

    public Long getAddUserId() {
        return AddUserId;
    }

    public void setAddUserId(Long addUserId) {
        AddUserId = addUserId;
    }
}
