/*
 * Holds one notice message: its sender, time, text, link and read state. Every field is a string
 * with a plain getter and setter and is null until set. No method checks or converts a value.
 */
package com.albenia.newspaper.bean;

import java.io.Serializable;

/**
 * 消息数据的实体类
 */
public class Information_Bean implements Serializable {
    private String NoticeId;
    private String SenderId;
    private String SenderName;
    private String SenderHeadImageUrl;
    /**
     * Stored as the text given, with no parsing, so ordering notices by time is left to callers.
     */
    private String NoticeTime;
    private String NoticeText;
    private String NoticeUrl;
    /**
     * A string rather than a boolean, so callers compare the text themselves. An unset notice
     * yields null, not false.
     */
    private String IsRead;


    public String getNoticeId() {
        return NoticeId;
    }

    public void setNoticeId(String noticeId) {
        NoticeId = noticeId;
    }

    public String getSenderId() {
        return SenderId;
    }

    public void setSenderId(String senderId) {
        SenderId = senderId;
    }

    public String getSenderName() {
        return SenderName;
    }

    public void setSenderName(String senderName) {
        SenderName = senderName;
    }

    public String getSenderHeadImageUrl() {
        return SenderHeadImageUrl;
    }

    public void setSenderHeadImageUrl(String senderHeadImageUrl) {
        SenderHeadImageUrl = senderHeadImageUrl;
    }

    public String getNoticeTime() {
        return NoticeTime;
    }

    public void setNoticeTime(String noticeTime) {
        NoticeTime = noticeTime;
    }

    public String getNoticeText() {
        return NoticeText;
    }

    public void setNoticeText(String noticeText) {
        NoticeText = noticeText;
    }

    public String getNoticeUrl() {
        return NoticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        NoticeUrl = noticeUrl;
    }



    public String getIsRead() {
        return IsRead;
    }

    public void setIsRead(String isRead) {
        IsRead = isRead;
    }
}
