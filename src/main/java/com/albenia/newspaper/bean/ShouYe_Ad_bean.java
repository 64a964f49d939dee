/*
 * Holds one entry of the kind kept in ShouYe_All_bean's adList. It carries both ad fields (AdId,
 * AdUrl, AdImageUrl, AdTitle) and content fields (id, type, title, publish time, tag, title
 * image), plus a MyClass string. Every member is a string with a getter and setter and no logic,
 * so nothing ties the ad fields to the content fields, and either group may be null.
 */
package com.albenia.newspaper.bean;

import java.io.Serializable;

public class ShouYe_Ad_bean implements Serializable {
    private  String AdId;
    private  String AdUrl;
    private  String AdImageUrl;
    private  String AdTitle;
    private  String ContentId;
    /**
     * A raw string with no check, like ContentType in ShouYe_DataList_bean and Near_Zi_Bean.
     */
    private  String ContentType;
    private  String ContentTitle;
    private  String ContentPublishTime;
    private  String ContentTagId;
    private  String ContentTagName;
    /**
     * Only a single image URL. Unlike ShouYe_DataList_bean, this class has no TitleImagesUrl
     * array, Network flag or int type.
     */
    private  String TitleImageUrl;
    /**
     * An ordinary string field read through getMyClass and written through setMyClass. It has no
     * connection to Object.getClass.
     */
    private String MyClass;

    public String getContentType() {
        return ContentType;
    }

    public void setContentType(String contentType) {
        ContentType = contentType;
    }

    public String getContentId() {
        return ContentId;
    }

    public void setContentId(String contentId) {
        ContentId = contentId;
    }

    public String getContentTitle() {
        return ContentTitle;
    }

    public void setContentTitle(String contentTitle) {
        ContentTitle = contentTitle;
    }

    public String getContentPublishTime() {
        return ContentPublishTime;
    }

    public void setContentPublishTime(String contentPublishTime) {
        ContentPublishTime = contentPublishTime;
    }

    public String getContentTagId() {
        return ContentTagId;
    }

    public void setContentTagId(String contentTagId) {
        ContentTagId = contentTagId;
    }

    public String getTitleImageUrl() {
        return TitleImageUrl;
    }

    public void setTitleImageUrl(String titleImageUrl) {
        TitleImageUrl = titleImageUrl;
    }

    public String getAdId() {
        return AdId;
    }

    public void setAdId(String adId) {
        AdId = adId;
    }

    public String getAdUrl() {
        return AdUrl;
    }

    public void setAdUrl(String adUrl) {
        AdUrl = adUrl;
    }

    public String getAdImageUrl() {
        return AdImageUrl;
    }

    public void setAdImageUrl(String adImageUrl) {
        AdImageUrl = adImageUrl;
    }

    public String getAdTitle() {
        return AdTitle;
    }

    public void setAdTitle(String adTitle) {
        AdTitle = adTitle;
    }

    public String getMyClass() {
        return MyClass;
    }

    public void setMyClass(String myClass) {
        MyClass = myClass;
    }

    public String getContentTagName() {
        return ContentTagName;
    }

    public void setContentTagName(String contentTagName) {
        ContentTagName = contentTagName;
    }
}
