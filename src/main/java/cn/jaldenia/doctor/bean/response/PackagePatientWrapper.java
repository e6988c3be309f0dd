/*
 * Pairs a list of PackagePatientRes records, held in Item1, with a separate Integer held in Item2.
 * Both are stored and returned as given, and either may be null.
 */
package cn.jaldenia.doctor.bean.response;

import java.util.List;

public class PackagePatientWrapper {
    List<PackagePatientRes> Item1;
    Integer  Item2;

    public List<PackagePatientRes> getItem1() {
        return Item1;
    }

    public void setItem1(List<PackagePatientRes> item1) {
        Item1 = item1;
    }

    public Integer getItem2() {
        return Item2;
    }

    public void setItem2(Integer item2) {
        Item2 = item2;
    }
}
