/*
 * Describes one check indicator: its id, name and unit, a healthy range given as a minimum and a
 * maximum, a reference text and type codes. It also carries a sort key, and all of these are
 * stored unchanged.
 */
package cn.jaldenia.doctor.bean.chronic;

public class CheckIndicator {
	String Id;
	String Name;
	String Unit;
	/**
	 * Both bounds are boxed Float, so either may be null when no bound is given. Nothing here
	 * checks that the minimum does not exceed the maximum.
	 */
	Float HealthMinValue;
	Float HealthMaxValue;
	/**
	 * This is free text held apart from the numeric bounds, so the two can disagree.
	 */
	String ReferenceValue;
	/**
	 * ValueType and StatisticsType are Integer codes with no meaning defined in this class, and
	 * either may be null.
	 */
	Integer ValueType;
	Integer StatisticsType;
	Integer Sort;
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
	public Float getHealthMinValue() {
		return HealthMinValue;
	}
	public void setHealthMinValue(Float healthMinValue) {
		HealthMinValue = healthMinValue;
	}
	public Float getHealthMaxValue() {
		return HealthMaxValue;
	}
	public void setHealthMaxValue(Float healthMaxValue) {
		HealthMaxValue = healthMaxValue;
	}
	public String getReferenceValue() {
		return ReferenceValue;
	}
	public void setReferenceValue(String referenceValue) {
		ReferenceValue = referenceValue;
	}
	public Integer getValueType() {
		return ValueType;
	}
	public void setValueType(Integer valueType) {
		ValueType = valueType;
	}
	public Integer getStatisticsType() {
		return StatisticsType;
	}
	public void setStatisticsType(Integer statisticsType) {
		StatisticsType = statisticsType;
	}
	public Integer getSort() {
		return Sort;
	}
	public void setSort(Integer sort) {
		Sort = sort;
	}
}
