/*
 * Holds one reporter entry: user id, nickname, head image, display value and favorite state, all
 * strings with plain accessors. It does not implement Serializable, so unlike
 * Reporter_Channel_Details_bean it cannot go through Java serialization.
 */
package com.albenia.newspaper.bean;

public class Reporter_DataList_bean {
    private String UserId;
    /**
     * The spelling UserNeekName is used identically for the field and accessors across the
     * reporter beans.
     */
    private String UserNeekName;
    private String HeadImageUrl;
    private String Display;
    private  String IsFavorite;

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
}
