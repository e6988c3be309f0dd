/*
 * Holds one service item, as in the sample shown, plus two extra fields, currentCount and
 * isChecked, that the sample does not include. Count is a boxed Integer and may be null. The two
 * extra fields are primitives that start at 0 and false.
 */
package cn.jaldenia.doctor.bean.response;

public class ServiceItemRes {

    /**
     * ServiceItemId : 1
     * ServiceItemName : 公卫五高
     * Count : 4
     */

    Long ServiceItemId;
    String ServiceItemName;
    Integer Count;

    /**
     * currentCount is separate from Count, and nothing here keeps it within Count. For example,
     * with Count 4, setCurrentCount(5) is accepted as is.
     */
    int currentCount;



    boolean isChecked;

    public Long getServiceItemId() {
        return ServiceItemId;
    }

    public void setServiceItemId(Long serviceItemId) {
        ServiceItemId = serviceItemId;
    }

    public String getServiceItemName() {
        return ServiceItemName;
    }

    public void setServiceItemName(String serviceItemName) {
        ServiceItemName = serviceItemName;
    }

    public Integer getCount() {
        return Count;
    }

    public void setCount(Integer count) {
        Count = count;
    }

    /**
     * The field is named isChecked, while its setter is setChecked. Under JavaBeans naming, the
     * bean property is therefore checked.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getCurrentCount() {
        return currentCount;
    }

    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
    }
}
