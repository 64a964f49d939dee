/*
 * Carries one item's content fields, namely identifiers, type, tag, title, publish time and image
 * addresses, as Strings with plain getters and setters that store and return values unchanged. The
 * class has no advertising fields. All fields start as null, and nothing ties TitleImageUrl to the
 * TitleImagesUrl array, so callers must fill each one they intend to read.
 */
package com.albenia.newspaper.bean;

import java.io.Serializable;

public class ShouYe_ImageZone_bean implements Serializable
{

	private String ContentTagId;
	private String ContentTagName;
	private String MyClass;
	private String ContentType;
	private String ContentId;
	private String ContentTitle;
	/**
	 * Stored and returned by reference; the array's length and contents are whatever the caller
	 * supplied, including null.
	 */
	private String[] TitleImagesUrl;
	private String ContentPublishTime;

	private String TitleImageUrl;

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

	public String[] getTitleImagesUrl()
	{
		return TitleImagesUrl;
	}

	public void setTitleImagesUrl(String[] titleImagesUrl)
	{
		TitleImagesUrl = titleImagesUrl;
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
