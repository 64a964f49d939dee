/*
 * Wrapper whose only content is a DataList of Active_DataList_bean entries.
 */
package com.albenia.newspaper.bean;

import java.util.List;

public class Active_All_bean {
	private List<Active_DataList_bean> DataList;

	public List<Active_DataList_bean> getDataList() {
		return DataList;
	}

	public void setDataList(List<Active_DataList_bean> dataList) {
		DataList = dataList;
	}
	
	
}
