/*
 * Carries a patient id with two TagBean lists, one of medical histories and one of special-crowd
 * tags.
 */
package cn.jaldenia.doctor.bean;

import java.util.List;

public class UnSignPatientBean {

    private long Id;

    /**
     * The setters store the list reference itself, so later changes the caller makes to a list are
     * visible through these getters. Both lists are null until set.
     */
    private List<TagBean> MedicalHistories;

    private List<TagBean> SpecialCrowdTags;

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    public List<TagBean> getMedicalHistories() {
        return MedicalHistories;
    }

    public void setMedicalHistories(List<TagBean> medicalHistories) {
        MedicalHistories = medicalHistories;
    }

    public List<TagBean> getSpecialCrowdTags() {
        return SpecialCrowdTags;
    }

    public void setSpecialCrowdTags(List<TagBean> specialCrowdTags) {
        SpecialCrowdTags = specialCrowdTags;
    }
}
