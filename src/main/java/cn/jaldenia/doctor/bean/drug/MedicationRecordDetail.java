/*
 * Full form of one medication record, with an id, begin and end times, and a disease list like
 * MedicationRecord, but with DrugDetailInfo entries that carry every MedicationDrug dosing field.
 * Its time accessors are getBeginTime and getEndTime, not the Str-suffixed names of
 * MedicationRecord. It implements Serializable, as do MedicationDisease and DrugDetailInfo.
 */
package cn.jaldenia.doctor.bean.drug;

import java.io.Serializable;
import java.util.List;

public class MedicationRecordDetail implements Serializable {
    String Id;

    String BeginTime;

    String EndTime;

    List<MedicationDisease> DiseaseList;

    List<DrugDetailInfo> DrugList;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String beginTime) {
        BeginTime = beginTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public List<MedicationDisease> getDiseaseList() {
        return DiseaseList;
    }

    public void setDiseaseList(List<MedicationDisease> diseaseList) {
        DiseaseList = diseaseList;
    }

    public List<DrugDetailInfo> getDrugList() {
        return DrugList;
    }

    public void setDrugList(List<DrugDetailInfo> drugList) {
        DrugList = drugList;
    }
}
