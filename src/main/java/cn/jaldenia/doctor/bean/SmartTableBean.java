package cn.jaldenia.doctor.bean;

import java.util.List;

/**
 * 疾病监测表格的一行: name 是检查时间, time1..time20 是各检查指标的值 (表格的列按字段名读取)
 */
public class SmartTableBean {
    private String name;
    private String time1;
    private String time2;
    private String time3;
    private String time4;
    private String time5;
    private String time6;
    private String time7;
    private String time8;
    private String time9;
    private String time10;
    private String time11;
    private String time12;
    private String time13;
    private String time14;
    private String time15;
    private String time16;
    private String time17;
    private String time18;
    private String time19;
    private String time20;

    public void setName(String name) {
        this.name = name;
    }

    /** Puts the values in time1, time2, ... in their order; the fields after the last value stay empty. */
    public void setTimes(List<String> values) {
        try {
            for (int i = 0; i < 20; i++) {
                getClass().getDeclaredField("time" + (i + 1)).set(this, i < values.size() ? values.get(i) : null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
