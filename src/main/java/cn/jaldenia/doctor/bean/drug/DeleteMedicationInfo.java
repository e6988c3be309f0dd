/*
 * Names one disease or drug to delete by its string id plus an integer type code. Its only
 * constructor takes both values.
 */
package cn.jaldenia.doctor.bean.drug;

public class DeleteMedicationInfo {

    /**
     * 要删除的疾病id或者药品id
     */
    String Id;

    /**
     * 删除类型
     */
    Integer Type;

    public DeleteMedicationInfo(String id, Integer type) {
        Id = id;
        Type = type;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public Integer getType() {
        return Type;
    }

    public void setType(Integer type) {
        Type = type;
    }
}
