/*
 * Groups a family's id and name with its list of FamilyRenewsPatient members and a selection flag
 * for the whole family.
 */
package cn.jaldenia.doctor.bean.response;

import java.util.List;

public class FamilyRenews {

    Long FamilyId; //家庭id
    String FamilyName;//家庭名称
    List<FamilyRenewsPatient> FamilyRenewPatientList;
    /**
     * Starts false; isChecked and setChecked expose it as the bean property checked, and nothing
     * here keeps it in step with the members' own isChecked flags.
     */
    boolean isChecked;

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

    public List<FamilyRenewsPatient> getFamilyRenewPatientList() {
        return FamilyRenewPatientList;
    }

    public void setFamilyRenewPatientList(List<FamilyRenewsPatient> familyRenewPatientList) {
        FamilyRenewPatientList = familyRenewPatientList;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
