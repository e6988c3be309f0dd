/*
 * Pairs a patient summary list with a Count that is set on its own and not computed from the list
 * size.
 */
package cn.jaldenia.doctor.bean;

import java.util.List;

//患者列表包装类
public class PatientListWrapper {
    private List<PatientBean> PatientList;
    private int Count;

    public List<PatientBean> getPatientList() {
        return PatientList;
    }

    public void setPatientList(List<PatientBean> patientList) {
        PatientList = patientList;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }
}
