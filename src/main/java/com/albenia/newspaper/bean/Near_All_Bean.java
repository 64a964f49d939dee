/*
 * Wraps a list of Near_Zi_Bean items in DataList. The same list reference is stored and returned,
 * and is null until set.
 */
package com.albenia.newspaper.bean;

import java.io.Serializable;
import java.util.List;

public class Near_All_Bean implements Serializable {
    private  List<Near_Zi_Bean>  DataList;

    public List<Near_Zi_Bean> getDataList() {
        return DataList;
    }

    public void setDataList(List<Near_Zi_Bean> dataList) {
        DataList = dataList;
    }
}
