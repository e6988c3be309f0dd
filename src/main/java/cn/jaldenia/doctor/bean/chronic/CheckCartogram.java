/*
 * One indicator's series of values for charting, with its id, name, unit and sort key.
 */
package cn.jaldenia.doctor.bean.chronic;

import java.util.List;

public class CheckCartogram {
	String Id;
	String Name;
	String Unit;
	/**
	 * Sort is a boxed Integer that may be null; nothing here orders or validates values.
	 */
	Integer Sort;
	/**
	 * Entries are boxed Float, so an element may be null.
	 */
	List<Float> ValueList;

	public List<Float> getValueList() {
		return ValueList;
	}

	public void setValueList(List<Float> valueList) {
		ValueList = valueList;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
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

	public Integer getSort() {
		return Sort;
	}

	public void setSort(Integer sort) {
		Sort = sort;
	}
}
