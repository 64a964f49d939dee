/*
 * Holds one entry of ShouYe_All_bean's DataList. It combines content fields, ad fields, a title
 * image array, a MyClass string, an event id and name, a local-data flag and an int type. Apart
 * from setNetwork, which returns its argument, every accessor only reads or writes one field.
 * Which fields matter for a given entry is decided by the code that reads ContentType or type.
 */
package com.albenia.newspaper.bean;

import java.io.Serializable;

public class ShouYe_DataList_bean implements Serializable {
    private  String ContentId;
    private  String  ContentTitle;
    private  String ContentPublishTime;
    private  String ContentTagId;
    private  String ContentTagName;
    private  String TitleImageUrl;
    /**
     * The string type of the entry, separate from the int type field below. The class never keeps
     * the two in step.
     */
    private  String ContentType;
    private  String AdId;
    private  String  AdUrl;
    private  String  AdTitle;
    private  String AdImageUrl;
    /**
     * An array of image URLs next to the single TitleImageUrl. It is stored and returned by
     * reference and is null until set.
     */
    private   String [] TitleImagesUrl;

    private String MyClass;

    //本地的数据
    private boolean Network;

    /**
     * Defaults to 0 for a new instance, so an entry whose type was never set reads as 0.
     */
    private int type;

    /**
     * The event id and name are a pair of strings with separate setters, so setting one leaves the
     * other unchanged.
     */
    private String ContentEventId;
    private String ContentEventName;

    public String getMyClass() {
        return MyClass;
    }

    public void setMyClass(String myClass) {
        MyClass = myClass;
    }

    public String[] getTitleImagesUrl() {
        return TitleImagesUrl;
    }

    public void setTitleImagesUrl(String[] titleImagesUrl) {
        TitleImagesUrl = titleImagesUrl;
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

    public String getContentTagName() {
        return ContentTagName;
    }

    public void setContentTagName(String contentTagName) {
        ContentTagName = contentTagName;
    }

    public String getTitleImageUrl() {
        return TitleImageUrl;
    }

    public void setTitleImageUrl(String titleImageUrl) {
        TitleImageUrl = titleImageUrl;
    }

    public String getContentType() {
        return ContentType;
    }

    public void setContentType(String contentType) {
        ContentType = contentType;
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

    public String getAdTitle() {
        return AdTitle;
    }

    public void setAdTitle(String adTitle) {
        AdTitle = adTitle;
    }

    public String getAdImageUrl() {
        return AdImageUrl;
    }

    public void setAdImageUrl(String adImageUrl) {
        AdImageUrl = adImageUrl;
    }

    public boolean isNetwork() {
        return Network;
    }

    /**
     * Stores the flag and returns the same value, so setNetwork(false) yields false. Network stays
     * false until this method runs.
     */
    public boolean setNetwork(boolean network) {
        Network = network;
        return network;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContentEventId() {
        return ContentEventId;
    }

    public void setContentEventId(String contentEventId) {
        ContentEventId = contentEventId;
    }

    public String getContentEventName() {
        return ContentEventName;
    }

    public void setContentEventName(String contentEventName) {
        ContentEventName = contentEventName;
    }
}
