/*
 * Plain holder for one content item: type, id, title, publish time, tag id and name, title image
 * or images, a MyClass string and a location string. The accessors store and return fields with no
 * conversion.
 */
package com.albenia.newspaper.bean;

public class Event_Details_bean {

	private String ContentType;
	private String ContentId;
	private String ContentTitle;
	/**
	 * The publish time is kept as a string, so any formatting or ordering is left to callers.
	 */
	private String ContentPublishTime;
	private String ContentTagId;
	private String ContentTagName;
	private String TitleImageUrl;
	private String MyClass;
	/**
	 * Location is a plain string here, while Channel_Zixun_Datalist_bean keeps its location as a
	 * Near_Zi2_Bean.
	 */
	private String Location;
	/**
	 * This is null until set. The array is kept by reference, so changing the returned array's
	 * elements changes this bean.
	 */
	private String TitleImagesUrl[];

	public String getContentType() {
		return ContentType;
	}

	public void setContentType(String contentType) {
		ContentType = contentType;
	}

	public String getLocation() {
		return Location;
	}

	public void setLocation(String location) {
		Location = location;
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

}
