/*
 * Serializable wrapper whose DataList holds Comment_Bean entries and returns that stored list.
 */
package com.albenia.newspaper.bean;

import java.io.Serializable;
import java.util.List;

public class Comment_All_Bean implements Serializable {

	private List<Comment_Bean> DataList;

	public List<Comment_Bean> getDataList() {
		return DataList;
	}

	public void setDataList(List<Comment_Bean> dataList) {
		DataList = dataList;
	}

}
