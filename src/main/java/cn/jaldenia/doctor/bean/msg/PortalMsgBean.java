/*
 * Holds a portal message type record: a numeric type id, its name, a last-update time kept as a
 * raw string, and a source id, all reached through plain accessors.
 */
package cn.jaldenia.doctor.bean.msg;

public class PortalMsgBean {
    private int TypeId;

    private String TypeName;
    private String LastUpdateTime;

    public int getTypeId() {
        return TypeId;
    }

    public void setTypeId(int typeId) {
        TypeId = typeId;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public String getLastUpdateTime() {
        return LastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        LastUpdateTime = lastUpdateTime;
    }

    /**
     * Package-private, so same-package code can bypass the accessors; until set it reads 0.
     */
    int srcId;

    public int getSrcId() {
        return srcId;
    }

    public void setSrcId(int srcId) {
        this.srcId = srcId;
    }
}
