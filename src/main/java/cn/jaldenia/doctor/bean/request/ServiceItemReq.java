/*
 * Describes one service item in a request by id, name and count; ServiceItemWrapReq holds a list
 * of these.
 */
package cn.jaldenia.doctor.bean.request;

public class ServiceItemReq {
    Long ItemId;
    String ItemName;
    /**
     * Boxed, so a missing count stays null, and Gson leaves null fields out when the wrapper
     * serializes its list.
     */
    Integer Count;

    public Long getItemId() {
        return ItemId;
    }

    public void setItemId(Long itemId) {
        ItemId = itemId;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public Integer getCount() {
        return Count;
    }

    public void setCount(Integer count) {
        Count = count;
    }
}
