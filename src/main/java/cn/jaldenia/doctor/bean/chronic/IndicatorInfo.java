/*
 * One indicator's reading, with its value held as text in TextValue alongside its id, name, unit
 * and sort key.
 */
package cn.jaldenia.doctor.bean.chronic;

public class IndicatorInfo {
	String Id;
	String Name;
	String Unit;
	String TextValue;
	/**
	 * Sort is a boxed Integer and may be null.
	 */
	Integer Sort;

	public String getTextValue() {
		return TextValue;
	}

	public void setTextValue(String textValue) {
		TextValue = textValue;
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
