/*
 * Holds one charged item as a name and an exact decimal amount.
 */
package cn.jaldenia.doctor.bean;

import java.math.BigDecimal;

public class VisitItemBean {

    private String Name;

    /**
     * BigDecimal equals also compares scale, so amounts of 5.0 and 5.00 are unequal; compareTo
     * treats them as the same.
     */
    private BigDecimal Amount;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public BigDecimal getAmount() {
        return Amount;
    }

    public void setAmount(BigDecimal amount) {
        Amount = amount;
    }
}
