/*
 * A count alongside a list of FamilyRenews items, the result type of
 * PatientApi.getRenewPatientList.
 */
package cn.jaldenia.doctor.bean.response;

import java.util.List;

public class FamilyRenewWrapRes {

    private int Count;
    private List<FamilyRenews> FamilyRenews;

    public int getCount() {
        return Count;
    }

    public List<FamilyRenews> getFamilyRenews() {
        return FamilyRenews;
    }
}
