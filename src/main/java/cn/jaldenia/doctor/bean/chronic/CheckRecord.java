/*
 * One check record with its id, its check time as an unparsed string, and its list of values. Each
 * value carries its own statistics type.
 */
package cn.jaldenia.doctor.bean.chronic;

import java.util.List;

public class CheckRecord {
	String RecordId;
	String CheckTimeString;
	/**
	 * May be null or empty; the getter returns the stored list itself.
	 */
	List<CheckValue> CheckValueDetailList;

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

	public List<CheckValue> getCheckValueDetailList() {
		return CheckValueDetailList;
	}

	public void setCheckValueDetailList(List<CheckValue> checkValueDetailList) {
		CheckValueDetailList = checkValueDetailList;
	}
}
