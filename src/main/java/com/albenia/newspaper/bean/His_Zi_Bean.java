/*
 * Holds one child item of a history list: content id, title, type, tag, editor, modification time
 * and title images, each as a string. It is a plain mutable holder with no logic. Every field
 * starts null, and each getter returns whatever the last setter stored. Implementing Serializable
 * lets an instance go through Java serialization, and every field is a string or a string array,
 * both of which serialize by default.
 */
package com.albenia.newspaper.bean;

import java.io.Serializable;

/**
 * 历史记录的子item 需要ContentType 类型
 *
 */
public class His_Zi_Bean implements Serializable {
    private  String ContentType;
    private  String ContentId;
    private  String ContentTitle;
    private  String ContentTagId;
    private  String ContentTagName;
    private  String TitleImageUrl;
    /**
     * Kept as text; nothing here parses or checks the time format.
     */
    private  String ModifiedTime;
    private  String ContentEditor;
    /**
     * A whole array, separate from the single TitleImageUrl. It is stored and returned as the same
     * reference, so a change made through either side is seen by both.
     */
    private  String[] TitleImagesUrl;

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

    public String getModifiedTime() {
        return ModifiedTime;
    }

    public void setModifiedTime(String modifiedTime) {
        ModifiedTime = modifiedTime;
    }

    public String getContentEditor() {
        return ContentEditor;
    }

    public void setContentEditor(String contentEditor) {
        ContentEditor = contentEditor;
    }

    public String[] getTitleImagesUrl() {
        return TitleImagesUrl;
    }

    public void setTitleImagesUrl(String[] titleImagesUrl) {
        TitleImagesUrl = titleImagesUrl;
    }

    public String getContentTagName() {
        return ContentTagName;
    }

    public void setContentTagName(String contentTagName) {
        ContentTagName = contentTagName;
    }
}
