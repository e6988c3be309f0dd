package cn.jaldenia.doctor.bean.response;

import java.util.List;

/**
 * Pairs a list of ServicePackageRes in Item1 with a list of ServiceItemRes in Item2. The two lists
 * are set independently, and nothing links their entries.
 */
public class PackageWrapperRes {
    List<ServicePackageRes> Item1;
    List<ServiceItemRes> Item2;

    public List<ServicePackageRes> getItem1() {
        return Item1;
    }

    public void setItem1(List<ServicePackageRes> item1) {
        Item1 = item1;
    }

    public List<ServiceItemRes> getItem2() {
        return Item2;
    }

    public void setItem2(List<ServiceItemRes> item2) {
        Item2 = item2;
    }
}
