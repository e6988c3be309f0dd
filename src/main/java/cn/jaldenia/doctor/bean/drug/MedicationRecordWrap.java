/*
 * Adds Items, a list of MedicationRecord summaries, to what BasePageModel declares. Items is null
 * until it is set.
 */
package cn.jaldenia.doctor.bean.drug;

import cn.jaldenia.doctor.bean.BasePageModel;

import java.util.List;

public class MedicationRecordWrap extends BasePageModel {
    List<MedicationRecord> Items;

    public List<MedicationRecord> getItems() {
        return Items;
    }

    public void setItems(List<MedicationRecord> items) {
        Items = items;
    }
}
