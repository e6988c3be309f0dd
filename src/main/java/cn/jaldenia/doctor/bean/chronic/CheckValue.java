/*
 * One checked value with its statistics type. Here the type is a String, while CheckIndicator
 * holds it as an Integer.
 */
package cn.jaldenia.doctor.bean.chronic;

public class CheckValue {
	String StatisticsType;
	String Value;

	public String getStatisticsType() {
		return StatisticsType;
	}

	public void setStatisticsType(String statisticsType) {
		StatisticsType = statisticsType;
	}

	public String getValue() {
		return Value;
	}

	public void setValue(String value) {
		Value = value;
	}

}
