/*
 * One indicator id with its value; the value is a String even when it holds a number.
 */
package cn.jaldenia.doctor.bean.chronic;

public class RecordDetail {
	String IndicatorId;
	String Value;
	public String getIndicatorId() {
		return IndicatorId;
	}
	public void setIndicatorId(String indicatorId) {
		IndicatorId = indicatorId;
	}
	public String getValue() {
		return Value;
	}
	public void setValue(String value) {
		Value = value;
	}
}
