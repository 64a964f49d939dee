/*
 * Holds one entry of a feed list as plain mutable properties, with ad fields (AdId, AdUrl,
 * AdTitle, AdImageUrl) and user-post fields (author, text, images, counters, share link) side by
 * side in one object. Each getter returns its field and each setter overwrites it. Nothing is
 * validated, converted or derived, so every field stays null until its setter runs. ContentType
 * sits next to both groups, and nothing here says which group is filled for a given value.
 */
package com.albenia.newspaper.bean;

import java.io.Serializable;

public class Teasing_DataList_bean implements Serializable{
	
	
	//广告Id
	private String AdId;
	//广告连接
	private String AdUrl;
	//广告标题
	private String AdTitle;
	//广告图片url
	private String AdImageUrl;
	//内容类型
	private String ContentType;
	//专题ID
	private String TopicId;
	//用户ID
	private String UserId;
	//用户昵称
	private String UserNeekName;
	//用户头像地址
	private String HeadImageUrl;
	//显示时间
	private String ShowTime;
	//内容
	private String ShowText;
	//图片列表
	private String []ShowImages;
	//某张图
	private String ShowImage;
	//评论数
	private String ReCount;
	//赞数
	private String ZanCount;
	//分享数
	private String ShareCount;
	//分享显示网址 
	private String ShowURLDisplay;
	//分享显示URL
	private String ShowURL;
	//分享的状态
	private String CheckStatus;
	//用户是否赞过
	private String IsZan;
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
	/**
	 * Returns the same array reference that setShowImages stored, not a copy, so changes to its
	 * elements are seen by every holder of this bean; null means no list was set.
	 */
	public String[] getShowImages() {
		return ShowImages;
	}
	public void setShowImages(String[] showImages) {
		ShowImages = showImages;
	}
	/**
	 * ShowImage is stored independently of ShowImages; setting one never changes the other.
	 */
	public String getShowImage() {
		return ShowImage;
	}
	public void setShowImage(String showImage) {
		ShowImage = showImage;
	}
	/**
	 * The comment, like and share counts are kept as text, so sorting or adding to them needs the
	 * caller to parse the string first, and a non-numeric value passes through unchecked.
	 */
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
	public String getCheckStatus() {
		return CheckStatus;
	}
	public void setCheckStatus(String checkStatus) {
		CheckStatus = checkStatus;
	}
	/**
	 * IsZan is a string, not a boolean, so a check must compare its text; null here means the flag
	 * was never set.
	 */
	public String getIsZan() {
		return IsZan;
	}
	public void setIsZan(String isZan) {
		IsZan = isZan;
	}

}
