/*
 * Pairs a list of header strings with a list of check records. Nothing here ties the number of
 * headers to the number of values in each record.
 */
package cn.jaldenia.doctor.bean.chronic;

import java.util.List;

public class CheckRecordWrap {
	List<String> HeaderList;
	List<CheckRecord> CheckStatisticsList;

	public List<String> getHeaderList() {
		return HeaderList;
	}

	public void setHeaderList(List<String> headerList) {
		HeaderList = headerList;
	}

	public List<CheckRecord> getCheckStatisticsList() {
		return CheckStatisticsList;
	}

	public void setCheckStatisticsList(List<CheckRecord> checkStatisticsList) {
		CheckStatisticsList = checkStatisticsList;
	}
}
