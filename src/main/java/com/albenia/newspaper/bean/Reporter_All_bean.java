/*
 * Wraps a list of Reporter_DataList_bean entries in DataList. Unlike most beans in this package,
 * it does not implement Serializable.
 */
package com.albenia.newspaper.bean;

import java.util.List;

public class Reporter_All_bean {
    private   List<Reporter_DataList_bean> DataList;

    public List<Reporter_DataList_bean> getDataList() {
        return DataList;
    }

    public void setDataList(List<Reporter_DataList_bean> dataList) {
        DataList = dataList;
    }
}
