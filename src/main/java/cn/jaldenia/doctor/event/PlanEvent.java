/*
 * Mutable holder pairing a plan type with a count, defaulting to null and 0.
 */
package cn.jaldenia.doctor.event;

/**
 * 计划的事件，如添加计划成功，完成计划成功
 */

public class PlanEvent {
    public enum PlanType {
        PLAN_FINISH,
        PLAN_ADDED
    }

    public PlanType type;//计划状态
    public int count;//计划完成数量
}
