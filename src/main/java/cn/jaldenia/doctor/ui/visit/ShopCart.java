/*
 * Tracks the quantity chosen for each service item, along with the total unit count and the summed
 * price. addItem and removeItem keep the map, count and total in step. Adapters and dialogs share
 * one instance and read it to draw rows and totals.
 */
package cn.jaldenia.doctor.ui.visit;

import cn.jaldenia.doctor.bean.ServiceItemBean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class ShopCart implements Serializable {
    /**
     * Total units across all items, whereas getKindCount gives the number of distinct items.
     */
    private int count = 0;
    private BigDecimal total = BigDecimal.ZERO;
    private Map<ServiceItemBean, Integer> items = new HashMap<>();

    public int getCount() {
        return count;
    }

    public int getKindCount(){
        return items.size();
    }

    public BigDecimal getTotal() {
        return total;
    }

    public Map<ServiceItemBean, Integer> getItems() {
        return items;
    }

    /**
     * Adding a 30-priced item twice leaves the map at {item: 2}, a total of 60 and a count of 2.
     */
    public void addItem(ServiceItemBean item) {
        int num = 0;
        if (items.containsKey(item)){
            num = items.get(item);
        }
        num++;
        items.put(item, num);
        total = total.add(item.getAmount());
        count++;
    }

    public boolean removeItem(ServiceItemBean item) {
        int num = 0;
        if (items.containsKey(item)){
            num = items.get(item);
        }
        if (num <= 0) {
            return false;
        }
        num--;
        items.put(item, num);
        // An entry that reaches zero is dropped, so getKindCount and the key set only hold items
        // with a positive quantity.
        if (num == 0){
            items.remove(item);
        }
        total = total.subtract(item.getAmount());
        count--;
        return true;
    }

    /**
     * The setters replace one field without touching the others, unlike addItem and removeItem.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    /**
     * A map contains item and quantity
     */
    public Map<ServiceItemBean, Integer> getItemQuantities(){
        return items;
    }

    public void setItems(Map<ServiceItemBean, Integer> items) {
        this.items = items;
    }
}
