package com.albenia.newspaper.bean;

import java.io.Serializable;

/**
 * One related ("推荐") article of a news detail, an element of Zixun_All_bean.LinkedContents.
 * Serializable because its holder is. Unlike Zixun_LinkedContents_bean it carries the single
 * TitleImageUrl.
 */
public class LinkedContentsTotalbean implements Serializable {

	//新闻内容类型
	private String ContentType;
	//新闻内容id
	private String ContentId;
	//新闻标题
	private String ContentTitle;
	//新闻标题图片地址
	private String TitleImageUrl;
	//新闻发布时间
	private String ContentPublishTime;

	public String getContentType() {
		return ContentType;
	}

	public String getContentId() {
		return ContentId;
	}

	public String getContentTitle() {
		return ContentTitle;
	}

	public String getTitleImageUrl() {
		return TitleImageUrl;
	}

	public String getContentPublishTime() {
		return ContentPublishTime;
	}

}
