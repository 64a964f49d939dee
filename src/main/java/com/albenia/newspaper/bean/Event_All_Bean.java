/*
 * Serializable wrapper whose DataList holds EventsList_bean entries, stored and returned by
 * reference.
 */
package com.albenia.newspaper.bean;

import java.io.Serializable;
import java.util.List;

public class Event_All_Bean implements Serializable {

	private List<EventsList_bean> DataList;

	public List<EventsList_bean> getDataList() {
		return DataList;
	}

	public void setDataList(List<EventsList_bean> dataList) {
		DataList = dataList;
	}

}
