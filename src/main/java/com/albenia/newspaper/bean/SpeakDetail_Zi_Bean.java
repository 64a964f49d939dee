/*
 * Holds one entry that SpeakDetail_Bean keeps in its DataList: the entry's topic id, a second
 * topic id in ReTopicId, the author's id, name and avatar, and display time, text, flag and count
 * fields, all as Strings with plain getters and setters. Nothing is parsed or checked, so every
 * value reads back exactly as set and starts null.
 */
package com.albenia.newspaper.bean;

import java.io.Serializable;

public class SpeakDetail_Zi_Bean implements Serializable
{

	private String TopicId;// 微博/清单ID；
	private String ReTopicId;
	private String UserId;// 微博所属用户自增ID
	private String UserNeekName;// 微博所属用户昵称
	private String HeadImageUrl;// 微博所属用户微博显示头像地址
	/**
	 * IsZan is a String rather than a boolean, so readers must compare its text; null means it was
	 * never set.
	 */
	private String IsZan;// 是否已赞
	private String ShowTime;// 微博显示发布时间
	private String ShowText;// 微博内容
	private String ZanCount;
	private String ContentType;// 内容类型

	public String getContentType() {
		return ContentType;
	}

	public void setContentType(String contentType) {
		ContentType = contentType;
	}

	public String getTopicId() {
		return TopicId;
	}

	public void setTopicId(String topicId) {
		TopicId = topicId;
	}

	public String getReTopicId() {
		return ReTopicId;
	}

	public void setReTopicId(String reTopicId) {
		ReTopicId = reTopicId;
	}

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

	public String getShowTime() {
		return ShowTime;
	}

	public void setShowTime(String showTime) {
		ShowTime = showTime;
	}

	public String getShowText() {
		return ShowText;
	}

	public void setShowText(String showText) {
		ShowText = showText;
	}

	public String getZanCount() {
		return ZanCount;
	}

	public void setZanCount(String zanCount) {
		ZanCount = zanCount;
	}

	public String getIsZan() {
		return IsZan;
	}

	public void setIsZan(String isZan) {
		IsZan = isZan;
	}

}
