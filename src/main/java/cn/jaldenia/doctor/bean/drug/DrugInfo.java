/*
 * A light drug entry holding only an id, a name and a status. MedicationRecord lists use it in
 * place of the full MedicationDrug fields.
 */
package cn.jaldenia.doctor.bean.drug;

public class DrugInfo {
    String Id;

    String Name;

    Integer Status;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer status) {
        Status = status;
    }
}
