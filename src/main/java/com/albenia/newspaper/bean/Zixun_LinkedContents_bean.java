/*
 * Holds a linked news entry with type, id, title, time, category and location fields and an array
 * of title images, read and written through plain accessors.
 */
package com.albenia.newspaper.bean;

/**
 * Unlike the Serializable beans in this package, this class does not implement Serializable, so
 * Java serialization of an object graph that reaches an instance fails with
 * NotSerializableException.
 */
public class Zixun_LinkedContents_bean {
	//新闻内容类型
	private String ContentType;
	//新闻Id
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
	private String[] TitleImagesUrl;
	//当地资讯地址
	private String LocalLocation;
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
	 * Returns the array stored by the setter, not a copy, so changes to its elements are visible
	 * through this bean.
	 */
	public String[] getTitleImagesUrl() {
		return TitleImagesUrl;
	}
	public void setTitleImagesUrl(String[] titleImagesUrl) {
		TitleImagesUrl = titleImagesUrl;
	}
	public String getLocalLocation() {
		return LocalLocation;
	}
	public void setLocalLocation(String localLocation) {
		LocalLocation = localLocation;
	}
	
	
	

}
