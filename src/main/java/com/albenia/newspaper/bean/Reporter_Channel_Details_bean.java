/*
 * Holds a reporter channel's profile strings and its list of content items. The profile fields
 * mirror Reporter_DataList_bean and add UserImageUrl. The list reuses Near_Zi_Bean, the same item
 * type that Near_All_Bean holds.
 */
package com.albenia.newspaper.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 记者号的频道详情
 */
public class Reporter_Channel_Details_bean implements Serializable {
    private String UserId;
    private String UserNeekName;
    private String HeadImageUrl;
    private String UserImageUrl;
    private String Display;
    /**
     * Kept as a string, so a caller tests its text. It is null if the data never set it.
     */
    private String IsFavorite;
    /**
     * Serializing this object also serializes the list, which succeeds only if the List
     * implementation set here is itself serializable.
     */
    private List<Near_Zi_Bean> DataList;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getUserNeekName() {
        return UserNeekName;
    }

    public void setUserNeekName(String userNeekName) {
        UserNeekName = userNeekName;
    }

    public String getHeadImageUrl() {
        return HeadImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        HeadImageUrl = headImageUrl;
    }

    public String getUserImageUrl() {
        return UserImageUrl;
    }

    public void setUserImageUrl(String userImageUrl) {
        UserImageUrl = userImageUrl;
    }

    public String getDisplay() {
        return Display;
    }

    public void setDisplay(String display) {
        Display = display;
    }

    public String getIsFavorite() {
        return IsFavorite;
    }

    public void setIsFavorite(String isFavorite) {
        IsFavorite = isFavorite;
    }

    public List<Near_Zi_Bean> getDataList() {
        return DataList;
    }

    public void setDataList(List<Near_Zi_Bean> dataList) {
        DataList = dataList;
    }
}
