/*
 * Holds one list item that may carry content fields (id, title, tag, publish times, images), ad
 * fields (AdId, AdUrl, AdTitle, AdImageUrl) or both. It also holds an embedded location, a
 * favorite id and a local-data flag. ContentType is a raw string that the class never checks, so
 * callers decide which field group is meaningful. Every setter just stores its value, and only
 * setNetwork also returns it.
 */
package com.albenia.newspaper.bean;

import java.io.Serializable;

/**
 * 列表的子item 需要ContentType 类型
 *
 */
public class Near_Zi_Bean implements Serializable {
    private  String  ContentType;
    private  String  ContentId;
    private  String  ContentTitle;
    /**
     * There are two publish-time fields, ContentPublishTime and PublishTime, each with its own
     * accessors, and neither is copied into the other.
     */
    private  String  ContentPublishTime;
    private  String  ContentTagId;
    private  String  ContentTagName;
    private  String  TitleImageUrl;
    /**
     * An array of image URLs kept alongside the single TitleImageUrl. It is stored and returned as
     * the same reference, so callers share it.
     */
    private  String  [] TitleImagesUrl;
    /**
     * A nested location object that stays null unless set, so callers must check it before reading
     * from it.
     */
    private Near_Zi2_Bean  LocalLocation;
    /**
     * Per the inline note this marks the favorite state, held as a string id. It is null when
     * never set.
     */
    private  String FavoriteId;//是否收藏
    private   String AdId;
    private   String AdUrl;
    private   String AdTitle;
    private   String AdImageUrl;

    private String PublishTime;

    /**
     * Defaults to false until setNetwork is called.
     */
    private boolean Network;//本地数据

    private  String ModifiedTime;

    public String getModifiedTime() {
        return ModifiedTime;
    }

    public void setModifiedTime(String modifiedTime) {
        ModifiedTime = modifiedTime;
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

    public String[] getTitleImagesUrl() {
        return TitleImagesUrl;
    }

    public void setTitleImagesUrl(String[] titleImagesUrl) {
        TitleImagesUrl = titleImagesUrl;
    }

    public String getFavoriteId() {
        return FavoriteId;
    }

    public void setFavoriteId(String favoriteId) {
        FavoriteId = favoriteId;
    }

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

    public String getContentTagName() {
        return ContentTagName;
    }

    public void setContentTagName(String contentTagName) {
        ContentTagName = contentTagName;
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

    public Near_Zi2_Bean getLocalLocation() {
        return LocalLocation;
    }

    public void setLocalLocation(Near_Zi2_Bean localLocation) {
        LocalLocation = localLocation;
    }

    public boolean isNetwork() {
        return Network;
    }

    /**
     * Stores the flag and returns the same argument, so setNetwork(true) yields true and the call
     * can sit inside a condition.
     */
    public  boolean setNetwork(boolean network) {
        Network = network;
        return network;
    }

    public String getPublishTime() {
        return PublishTime;
    }

    public void setPublishTime(String publishTime) {
        PublishTime = publishTime;
    }
}
