/*
 * Holds one item's content and advertising fields as Strings, with one String array of image URLs,
 * behind getters and setters. Getters return the field as it stands, with no validation or
 * defaulting. All fields begin as null under Java's defaults.
 */
package com.albenia.newspaper.bean;

import java.io.Serializable;

public class ShouYe_Left_bean implements Serializable
{

	private String AdTitle;
	private String AdUrl;
	private String ContentId;
	private String ContentType;
	private String ContentTagId;
	/**
	 * AdImageUrl is independent of TitleImageUrl; each has its own accessors and neither falls
	 * back to the other when empty.
	 */
	private String AdImageUrl;

	private String ContentTagName;
	private String TitleImageUrl;
	/**
	 * The array reference is kept as given, so the caller and every reader share one instance and
	 * see each other's changes.
	 */
	private String[] TitleImagesUrl;
	private String ContentTitle;
	/**
	 * ContentPublishTime is a raw String; any formatting or ordering must parse it first.
	 */
	private String ContentPublishTime;
	private String MyClass;

	public String getMyClass()
	{
		return MyClass;
	}

	public void setMyClass(String myClass)
	{
		MyClass = myClass;
	}

	public String getAdImageUrl()
	{
		return AdImageUrl;
	}

	public void setAdImageUrl(String adImageUrl)
	{
		AdImageUrl = adImageUrl;
	}

	public String getAdTitle()
	{
		return AdTitle;
	}

	public void setAdTitle(String adTitle)
	{

	}

	public String getAdUrl()
	{
		return AdUrl;
	}

	public void setAdUrl(String adUrl)
	{

	}

	public String getContentTagId()
	{
		return ContentTagId;
	}

	public void setContentTagId(String contentTagId)
	{
		ContentTagId = contentTagId;
	}

	public String[] getTitleImagesUrl()
	{
		return TitleImagesUrl;
	}

	public void setTitleImagesUrl(String[] titleImagesUrl)
	{
		TitleImagesUrl = titleImagesUrl;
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

}
