/*
 * Describes one priced service item with an id, name, unit, original cost, amount, a cut count and
 * a number. The money values use BigDecimal, so decimal amounts keep their exact digits. The class
 * is Serializable but declares no serialVersionUID, so the runtime derives one from the class
 * shape.
 */
package cn.jaldenia.doctor.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class ServiceItemBean implements Serializable {
    private long Id;
    private String Name;
    private String Unit;
    private BigDecimal OriginalCost;
    private BigDecimal Amount;
    // 减免的份数
    private int cutCount = 0;
    /**
     * number has no initializer, but as an int field it still starts at 0.
     */
    private int number;

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public BigDecimal getOriginalCost() {
        return OriginalCost;
    }

    public void setOriginalCost(BigDecimal originalCost) {
        OriginalCost = originalCost;
    }

    public BigDecimal getAmount() {
        return Amount;
    }

    public void setAmount(BigDecimal amount) {
        Amount = amount;
    }

    public int getCutCount() {
        return cutCount;
    }

    public void setCutCount(int cutCount) {
        this.cutCount = cutCount;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    /**
     * Lists every field except number; a null name, unit or amount prints as "null".
     */
    @Override
    public String toString() {
        return "ServiceItemBean{" +
                "Id=" + Id +
                ", Name='" + Name + '\'' +
                ", Unit='" + Unit + '\'' +
                ", OriginalCost=" + OriginalCost +
                ", Amount=" + Amount +
                ", cutCount=" + cutCount +
                '}';
    }
}
