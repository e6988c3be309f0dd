/*
 * One entry in a list of check statistics. It holds the record id and time, a check type and
 * result, two hide fields and a source-type code, along with the readings of its indicators. Every
 * field except SourceType and IndicatorList is a string, and the class stores each one as given
 * without parsing or checks.
 */
package cn.jaldenia.doctor.bean.chronic;

import java.util.List;

public class StatisticsCheck {
	String RecordId;
	String CheckTimeString;
	String CheckType;
	String Result;
	/**
	 * HideValue and HideId are plain strings that no code here reads or sets beyond their
	 * accessors.
	 */
	String HideValue;
	String HideId;
	/**
	 * SourceType is a boxed Integer code and may be null.
	 */
	Integer SourceType;
	/**
	 * May be null or empty; the getter returns the stored list itself.
	 */
	List<IndicatorInfo> IndicatorList;

	public String getRecordId() {
		return RecordId;
	}

	public void setRecordId(String recordId) {
		RecordId = recordId;
	}

	public String getCheckTimeString() {
		return CheckTimeString;
	}

	public void setCheckTimeString(String checkTimeString) {
		CheckTimeString = checkTimeString;
	}

	public String getCheckType() {
		return CheckType;
	}

	public void setCheckType(String checkType) {
		CheckType = checkType;
	}

	public String getResult() {
		return Result;
	}

	public void setResult(String result) {
		Result = result;
	}

	public String getHideValue() {
		return HideValue;
	}

	public void setHideValue(String hideValue) {
		HideValue = hideValue;
	}

	public String getHideId() {
		return HideId;
	}

	public void setHideId(String hideId) {
		HideId = hideId;
	}

	public List<IndicatorInfo> getIndicatorList() {
		return IndicatorList;
	}

	public void setIndicatorList(List<IndicatorInfo> indicatorList) {
		IndicatorList = indicatorList;
	}

	public Integer getSourceType() {
		return SourceType;
	}

	public void setSourceType(Integer sourceType) {
		SourceType = sourceType;
	}

}
