/*
 * Holds a list of patient ids, one family id and the id of the operator for a family change
 * request.
 */
package cn.jaldenia.doctor.bean.request;

import java.util.List;

public class ChangeFamilyReq {
    /**
     * May be null or empty; nothing here checks it, and the list reference is stored as given.
     */
    List<Long> PatientIdList;
    Long FamilyId;//家庭id
    Long UpdateBy;//修改人id，即操作人id


    public Long getUpdateBy() {
        return UpdateBy;
    }

    public void setUpdateBy(Long updateBy) {
        UpdateBy = updateBy;
    }

    public Long getFamilyId() {
        return FamilyId;
    }

    public void setFamilyId(Long familyId) {
        FamilyId = familyId;
    }


    public List<Long> getPatientIdList() {
        return PatientIdList;
    }

    public void setPatientIdList(List<Long> patientIdList) {
        PatientIdList = patientIdList;
    }
}
