/*
 * Holds a hospital's id, its area id and its name.
 */
package cn.jaldenia.doctor.bean.response;

public class Hospital {

    /**
     * Boxed Long ids, so either may be null when not set.
     */
    Long Id;   //医院id
    Long AreaId;//区域id
    String Name;//医院名称

    public Long getAreaId() {
        return AreaId;
    }

    public void setAreaId(Long areaId) {
        AreaId = areaId;
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
