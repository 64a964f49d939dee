/*
 * Represents one news item in a list together with its optional extras: linked items, an embedded
 * ad, events, and flags for liked and favourited. Scalar data is kept as strings and the related
 * parts as a nested bean or lists. Every accessor reads or replaces one field with no checking.
 * Fields left unset stay null, so a caller rendering an item must test each optional part before
 * use.
 */
package com.albenia.newspaper.bean;

import java.io.Serializable;
import java.util.List;

public class Zixun_All_bean implements Serializable {
	//新闻内容类型
	private String ContentType;
	//新闻内容id
	private String ContentId;
	//新闻标题
	private String ContentTitle;
	//新闻发布时间
	private String ContentPublishTime;
	//新闻分类id
	private String ContentTagId;
	//新闻分类名称
	private String ContentTagName;
	//新闻标题图片地址
	private String TitleImageUrl;
	//新闻跳转地址
	private String ContentUrl;
	//关联内容列表
	private List<LinkedContentsTotalbean> LinkedContents;
	//广告部分内容
	private Zixun_AdContent_bean AdContent;
	//当地资讯地址
	private String LocalLocation;
	//是否赞过
	private String IsZan;
	//是否收藏
	private String IsFavorited;
	
	//内容预览
	private String ContentShortDisplay;
	
	//新闻标题图片地址 多个
	private String[] TitleImagesUrl;
	
	//事件列表
	private List<EventsList_bean> EventsList;
	
	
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
	public String getContentTagName() {
		return ContentTagName;
	}
	public void setContentTagName(String contentTagName) {
		ContentTagName = contentTagName;
	}
	/**
	 * TitleImageUrl and TitleImagesUrl are separate fields; setting the single image does not fill
	 * the array, and the reverse also holds.
	 */
	public String getTitleImageUrl() {
		return TitleImageUrl;
	}
	public void setTitleImageUrl(String titleImageUrl) {
		TitleImageUrl = titleImageUrl;
	}
	public String getContentUrl() {
		return ContentUrl;
	}
	public void setContentUrl(String contentUrl) {
		ContentUrl = contentUrl;
	}
	/**
	 * Returns the stored list itself, not a copy. Its element type is LinkedContentsTotalbean, not
	 * Zixun_LinkedContents_bean, so the two are not interchangeable in this field.
	 */
	public List<LinkedContentsTotalbean> getLinkedContents() {
		return LinkedContents;
	}
	public void setLinkedContents(List<LinkedContentsTotalbean> linkedContents) {
		LinkedContents = linkedContents;
	}
	public Zixun_AdContent_bean getAdContent() {
		return AdContent;
	}
	public void setAdContent(Zixun_AdContent_bean adContent) {
		AdContent = adContent;
	}
	public String getLocalLocation() {
		return LocalLocation;
	}
	public void setLocalLocation(String localLocation) {
		LocalLocation = localLocation;
	}
	/**
	 * IsZan and IsFavorited are text flags, so checks compare strings, and null means the flag was
	 * never set.
	 */
	public String getIsZan() {
		return IsZan;
	}
	public void setIsZan(String isZan) {
		IsZan = isZan;
	}
	public String getIsFavorited() {
		return IsFavorited;
	}
	public void setIsFavorited(String isFavorited) {
		IsFavorited = isFavorited;
	}
	public String getContentShortDisplay() {
		return ContentShortDisplay;
	}
	public void setContentShortDisplay(String contentShortDisplay) {
		ContentShortDisplay = contentShortDisplay;
	}
	/**
	 * Returns the array reference the setter stored, so element changes are shared with whoever
	 * passed it in.
	 */
	public String[] getTitleImagesUrl() {
		return TitleImagesUrl;
	}
	public void setTitleImagesUrl(String[] titleImagesUrl) {
		TitleImagesUrl = titleImagesUrl;
	}
	public List<EventsList_bean> getEventsList() {
		return EventsList;
	}
	public void setEventsList(List<EventsList_bean> eventsList) {
		EventsList = eventsList;
	}

	
	
	
	

}
