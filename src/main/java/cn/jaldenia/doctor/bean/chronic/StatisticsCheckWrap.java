/*
 * Adds a list of StatisticsCheck items to the fields that BasePageModel holds.
 */
package cn.jaldenia.doctor.bean.chronic;

import cn.jaldenia.doctor.bean.BasePageModel;

import java.util.List;

public class StatisticsCheckWrap extends BasePageModel {
	List<StatisticsCheck> Items;

	public List<StatisticsCheck> getItems() {
		return Items;
	}

	public void setItems(List<StatisticsCheck> items) {
		Items = items;
	}

}
