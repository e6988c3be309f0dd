/*
 * Pairs an int Count with a list of StatsMySignBean rows. The two are set independently, so
 * nothing here keeps Count equal to the size of the list.
 */
package cn.jaldenia.doctor.bean;

import java.util.List;

public class StatsMySignWrapper {

    private int Count;
    private List<StatsMySignBean> DoctorSignList;

    public List<StatsMySignBean> getDoctorSignList() {
        return DoctorSignList;
    }

    public void setDoctorSignList(List<StatsMySignBean> doctorSignList) {
        DoctorSignList = doctorSignList;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }
}
