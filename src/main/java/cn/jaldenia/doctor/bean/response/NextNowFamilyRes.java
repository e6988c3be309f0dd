/*
 * Holds one family's id, name and member list as FamilyMemberBean entries; NextNowFamilyResWrap
 * holds two of these.
 */
package cn.jaldenia.doctor.bean.response;

import cn.jaldenia.doctor.bean.FamilyMemberBean;

import java.util.List;

public class NextNowFamilyRes {
    Long FamilyId;//家庭id
    String FamilyName;
    /**
     * Stored and returned by reference, so edits made through the getter's list change this
     * object.
     */
    List<FamilyMemberBean> PatientList;

    public Long getFamilyId() {
        return FamilyId;
    }

    public void setFamilyId(Long familyId) {
        FamilyId = familyId;
    }

    public String getFamilyName() {
        return FamilyName;
    }

    public void setFamilyName(String familyName) {
        FamilyName = familyName;
    }

    public List<FamilyMemberBean> getPatientList() {
        return PatientList;
    }

    public void setPatientList(List<FamilyMemberBean> patientList) {
        PatientList = patientList;
    }


}
