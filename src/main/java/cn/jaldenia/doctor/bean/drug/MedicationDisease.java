/*
 * Holds one disease in a medication record: its id, its name and an enabled/disabled status.
 */
package cn.jaldenia.doctor.bean.drug;

import java.io.Serializable;
import java.util.Objects;

public class MedicationDisease implements Serializable {

    /**
     * ID
     */
    String Id;

    /**
     * 疾病名称
     */
    String Name;

    /**
     * 停用/启用状态
     */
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

    /**
     * Equality uses Name alone, so entries with different ids or statuses but the same name are
     * equal. For example, {Id "1", Name "X"} and {Id "2", Name "X"} collapse to one element in a
     * HashSet, and two null names also compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MedicationDisease)) return false;
        MedicationDisease that = (MedicationDisease) o;
        return Objects.equals(Name, that.Name);
    }

    /**
     * Hashes only Name to stay consistent with equals, so equal objects always produce the same
     * hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(Name);
    }
}
