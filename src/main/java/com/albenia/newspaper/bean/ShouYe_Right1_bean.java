/*
 * Carries one item that may be content or advertising: content identifiers, tag, title, publish
 * time and images, followed by an advertisement's id, URL, title and image. Each pair of getter
 * and setter stores and returns its field unchanged, with no checks, so a field reads null until
 * it is set. Which group of fields is filled is left to the caller; nothing in the class links or
 * clears one group when the other is written.
 */
package com.albenia.newspaper.bean;

import java.io.Serializable;

public class ShouYe_Right1_bean implements Serializable
{

	private String ContentId;
	private String ContentType;
	private String MyClass;
	private String ContentTagId;
	private String ContentTagName;
	private String TitleImageUrl;
	/**
	 * Held by reference: the setter does not copy, so mutating the passed array later also changes
	 * what the getter returns.
	 */
	private String[] TitleImagesUrl;
	private String ContentTitle;
	private String ContentPublishTime;

	/**
	 * Advertisement fields sit alongside the content fields in the same object rather than in a
	 * separate type.
	 */
	private String AdId;
	private String AdUrl;
	private String AdTitle;
	private String AdImageUrl;
	
	public String getMyClass()
	{
		return MyClass;
	}

	public void setMyClass(String myClass)
	{
		MyClass = myClass;
	}

	public String getContentTagId()
	{
		return ContentTagId;
	}

	public void setContentTagId(String contentTagId)
	{
		ContentTagId = contentTagId;
	}

	public String getContentTagName()
	{
		return ContentTagName;
	}

	public void setContentTagName(String contentTagName)
	{
		ContentTagName = contentTagName;
	}

	public String getContentType()
	{
		return ContentType;
	}

	public void setContentType(String contentType)
	{
		ContentType = contentType;
	}

	public String getContentId()
	{
		return ContentId;
	}

	public void setContentId(String contentId)
	{
		ContentId = contentId;
	}

	public String getContentTitle()
	{
		return ContentTitle;
	}

	public void setContentTitle(String contentTitle)
	{
		ContentTitle = contentTitle;
	}

	public String getContentPublishTime()
	{
		return ContentPublishTime;
	}

	public void setContentPublishTime(String contentPublishTime)
	{
		ContentPublishTime = contentPublishTime;
	}

	public String getTitleImageUrl()
	{
		return TitleImageUrl;
	}

	public void setTitleImageUrl(String titleImageUrl)
	{
		TitleImageUrl = titleImageUrl;
	}

	public String[] getTitleImagesUrl()
	{
		return TitleImagesUrl;
	}

	public void setTitleImagesUrl(String[] titleImagesUrl)
	{
		TitleImagesUrl = titleImagesUrl;
	}

	public String getAdId()
	{
		return AdId;
	}

	public void setAdId(String adId)
	{
		AdId = adId;
	}

	public String getAdUrl()
	{
		return AdUrl;
	}

	public void setAdUrl(String adUrl)
	{
		AdUrl = adUrl;
	}

	public String getAdTitle()
	{
		return AdTitle;
	}

	public void setAdTitle(String adTitle)
	{
		AdTitle = adTitle;
	}

	public String getAdImageUrl()
	{
		return AdImageUrl;
	}

	public void setAdImageUrl(String adImageUrl)
	{
		AdImageUrl = adImageUrl;
	}

}
