/*
 * Extends MedicationDrug with a string id and an integer status, so one detail entry carries all
 * eight drug fields plus these two.
 */
package cn.jaldenia.doctor.bean.drug;

import java.io.Serializable;

public class DrugDetailInfo extends MedicationDrug implements Serializable {

    String Id;

    Integer Status;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer status) {
        Status = status;
    }
}
