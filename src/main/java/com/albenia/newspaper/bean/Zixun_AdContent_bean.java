/*
 * Holds one advertisement slot inside a news item: the content type plus the ad's id, link, title
 * and image address, each with a plain getter and setter.
 */
package com.albenia.newspaper.bean;

import java.io.Serializable;

public class Zixun_AdContent_bean implements Serializable {
	//	新闻内容类型
	private String ContentType;
	//广告ID
	private String AdId;
	//广告连接地址
	private String AdUrl;
	//广告标题
	private String AdTitle;
	//广告图片地址
	private String AdImageUrl;
	/**
	 * ContentType is stored as given; nothing here ties its value to whether the ad fields are
	 * filled.
	 */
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
	
	

}
