/*
 * Summary form of a medication record: an id, begin and end times as strings, the record's
 * MedicationDisease entries, and DrugInfo items that carry only id, name and status.
 * MedicationRecordWrap holds a list of these. The dosing fields are kept only in
 * MedicationRecordDetail, through its DrugDetailInfo entries.
 */
package cn.jaldenia.doctor.bean.drug;

import java.util.List;

public class MedicationRecord {
    String Id;

    String BeginTimeStr;

    String EndTimeStr;

    List<MedicationDisease> DiseaseList;

    List<DrugInfo> DrugList;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getBeginTimeStr() {
        return BeginTimeStr;
    }

    public void setBeginTimeStr(String beginTimeStr) {
        BeginTimeStr = beginTimeStr;
    }

    public String getEndTimeStr() {
        return EndTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        EndTimeStr = endTimeStr;
    }

    public List<MedicationDisease> getDiseaseList() {
        return DiseaseList;
    }

    public void setDiseaseList(List<MedicationDisease> diseaseList) {
        DiseaseList = diseaseList;
    }

    public List<DrugInfo> getDrugList() {
        return DrugList;
    }

    public void setDrugList(List<DrugInfo> drugList) {
        DrugList = drugList;
    }
}
