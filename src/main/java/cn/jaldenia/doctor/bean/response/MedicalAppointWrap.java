/*
 * Adds a list of MedicalAppoint items to the paging data inherited from BasePageModel.
 */
package cn.jaldenia.doctor.bean.response;

import cn.jaldenia.doctor.bean.BasePageModel;

import java.util.List;

public class MedicalAppointWrap extends BasePageModel {
    /**
     * Null until set; the list is stored and returned by reference.
     */
    List<MedicalAppoint> Items;

    public List<MedicalAppoint> getItems() {
        return Items;
    }

    public void setItems(List<MedicalAppoint> items) {
        Items = items;
    }


}
