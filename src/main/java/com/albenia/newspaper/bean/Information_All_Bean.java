/*
 * Wraps a list of Information_Bean notices in DataList. The list reference is stored and returned
 * as is, and is null until set.
 */
package com.albenia.newspaper.bean;

import java.io.Serializable;
import java.util.List;

public class Information_All_Bean implements Serializable {
    private List<Information_Bean> DataList;

    public List<Information_Bean> getDataList() {
        return DataList;
    }

    public void setDataList(List<Information_Bean> dataList) {
        DataList = dataList;
    }
}
