/*
 * Named group of ServiceItemBean entries. getServiceItems returns the stored list itself, which is
 * null unless something fills the field.
 */
package cn.jaldenia.doctor.bean;

import java.util.List;
import java.io.Serializable;

public class ServiceItemCategoryBean implements Serializable {

    private long Id;
    private String Name;
    private List<ServiceItemBean> ServiceItems;

    public long getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public List<ServiceItemBean> getServiceItems() {
        return ServiceItems;
    }
}
