/*
 * Links an executor to a service item with a deductible amount, a count and an in-use flag. It
 * implements Serializable, and all five fields are non-transient primitives, so Java serialization
 * writes each of them.
 */
package cn.jaldenia.doctor.bean;

import java.io.Serializable;

/**
 * 临时对象,接口里没有
 * 
 */
public class ExecutorObj implements Serializable {

    private long ExecutorId;// : "int64",
    private long ServiceItemId;
    /**
     * An int with no range check, kept apart from Count; no total is computed from the two here.
     */
    private int DeductibleAmount;
    private int Count;// 数量
    private boolean thisUse = false;// 当前是否使用

    public long getServiceItemId() {
        return ServiceItemId;
    }

    public void setServiceItemId(long serviceItemId) {
        ServiceItemId = serviceItemId;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public long getExecutorId() {
        return ExecutorId;
    }

    public void setExecutorId(long executorId) {
        ExecutorId = executorId;
    }

    public int getDeductibleAmount() {
        return DeductibleAmount;
    }

    public void setDeductibleAmount(int deductibleAmount) {
        DeductibleAmount = deductibleAmount;
    }

    public boolean isThisUse() {
        return thisUse;
    }

    public void setThisUse(boolean thisUse) {
        this.thisUse = thisUse;
    }
}
