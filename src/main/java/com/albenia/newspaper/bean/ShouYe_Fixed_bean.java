/*
 * Holds one entry of content or advertising data as plain String fields, plus one String array of
 * image URLs, each reached through its own getter and setter. No method checks or converts a
 * value, so every field stays null until its setter runs, and a getter hands back exactly what was
 * last stored. The class implements Serializable with default field-based serialization, so the
 * field names and types make up its stored form, and renaming a field changes what earlier stored
 * data maps onto.
 */
package com.albenia.newspaper.bean;

import java.io.Serializable;

public class ShouYe_Fixed_bean implements Serializable
{

	private String AdUrl;
	private String ContentId;
	private String ContentType;
	private String ContentTagId;
	private String AdId;
	private String AdTitle;
	private String AdImageUrl;

	private String ContentTagName;
	private String TitleImageUrl;
	/**
	 * The setter keeps the caller's array itself, not a copy, so later changes to that array show
	 * through getTitleImagesUrl. The single TitleImageUrl field is kept apart and is not derived
	 * from this array.
	 */
	private String[] TitleImagesUrl;
	private String ContentTitle;
	private String ContentPublishTime;

	private String MyClass;

	public String getContentTitle()
	{
		return ContentTitle;
	}

	public void setContentTitle(String contentTitle)
	{
		ContentTitle = contentTitle;
	}

	public String getTitleImageUrl()
	{
		return TitleImageUrl;
	}

	public void setTitleImageUrl(String titleImageUrl)
	{
		TitleImageUrl = titleImageUrl;
	}

	public String getContentPublishTime()
	{
		return ContentPublishTime;
	}

	public void setContentPublishTime(String contentPublishTime)
	{
		ContentPublishTime = contentPublishTime;
	}

	public String getContentId()
	{
		return ContentId;
	}

	public void setContentId(String contentId)
	{
		ContentId = contentId;
	}

	public String getContentType()
	{
		return ContentType;
	}

	public void setContentType(String contentType)
	{
		ContentType = contentType;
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

	public String getMyClass()
	{
		return MyClass;
	}

	public void setMyClass(String myClass)
	{
		MyClass = myClass;
	}

	public String getAdUrl()
	{
		return AdUrl;
	}

	public void setAdUrl(String adUrl)
	{
		AdUrl = adUrl;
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
