/*
 * Holds one posted topic with its author's id, name and avatar, its display time, text, image URLs
 * and count fields, and a list of SpeakDetail_Zi_Bean entries kept in DataList. Each setter stores
 * its argument unchanged and each getter returns it, so the object is a plain carrier with no
 * logic. Serializing it requires the list's elements to be serializable, which SpeakDetail_Zi_Bean
 * is, and the runtime class of the list itself must be serializable as well.
 */
package com.albenia.newspaper.bean;

import java.io.Serializable;
import java.util.List;

public class SpeakDetail_Bean implements Serializable
{

	private String TopicId;// 微博ID；
	private String UserId;// 微博所属用户自增ID
	private String UserNeekName;// 微博所属用户昵称
	private String HeadImageUrl;// 微博所属用户微博显示头像地址
	private String ShowTime;// 微博显示发布时间
	private String ShowText;// 微博内容
	private String[] ShowImages;// 图片
	/**
	 * Counts are Strings, so arithmetic or comparisons need parsing, and a null or non-numeric
	 * value must be handled by the reader.
	 */
	private String ReCount;// 微博评论次数
	private String ZanCount;// 微博赞的次数
	private String ShareCount;
	/**
	 * The list reference is stored directly; adding to it after setDataList also changes what
	 * getDataList returns.
	 */
	private List<SpeakDetail_Zi_Bean> DataList;
	private String ShowURL;
	private String ShowURLDisplay;

	public String getTopicId() {
		return TopicId;
	}

	public void setTopicId(String topicId) {
		TopicId = topicId;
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

	public String[] getShowImages() {
		return ShowImages;
	}

	public void setShowImages(String[] showImages) {
		ShowImages = showImages;
	}

	public String getReCount() {
		return ReCount;
	}

	public void setReCount(String reCount) {
		ReCount = reCount;
	}

	public String getZanCount() {
		return ZanCount;
	}

	public void setZanCount(String zanCount) {
		ZanCount = zanCount;
	}

	public String getShareCount() {
		return ShareCount;
	}

	public void setShareCount(String shareCount) {
		ShareCount = shareCount;
	}

	public List<SpeakDetail_Zi_Bean> getDataList() {
		return DataList;
	}

	public void setDataList(List<SpeakDetail_Zi_Bean> dataList) {
		this.DataList = dataList;
	}

	public String getShowURL() {
		return ShowURL;
	}

	public void setShowURL(String showURL) {
		ShowURL = showURL;
	}

	public String getShowURLDisplay() {
		return ShowURLDisplay;
	}

	public void setShowURLDisplay(String showURLDisplay) {
		ShowURLDisplay = showURLDisplay;
	}

}
