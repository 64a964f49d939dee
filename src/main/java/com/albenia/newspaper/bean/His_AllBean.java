/*
 * Serializable wrapper whose DataList holds His_Zi_Bean entries, stored and returned as the same
 * reference.
 */
package com.albenia.newspaper.bean;

import java.io.Serializable;
import java.util.List;

public class His_AllBean implements Serializable {

	private List<His_Zi_Bean> DataList;

	public List<His_Zi_Bean> getDataList() {
		return DataList;
	}

	public void setDataList(List<His_Zi_Bean> dataList) {
		DataList = dataList;
	}

}
