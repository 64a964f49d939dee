/*
 * Holds one item's content fields plus advertising URL and title fields as Strings, with the same
 * field set and accessors as ShouYe_Right2_bean. It is a separate class with no shared supertype
 * besides Object and Serializable, so code typed for one does not accept the other. Fields start
 * null and content setters assign without checks.
 */
package com.albenia.newspaper.bean;

import java.io.Serializable;

public class ShouYe_Right3_bean implements Serializable
{

	private String ContentId;
	private String ContentType;
	private String MyClass;
	private String ContentTagId;
	private String ContentTagName;
	/**
	 * Single image URL; no array of images is kept.
	 */
	private String TitleImageUrl;
	/**
	 * Title and publish time are stored as raw Strings; empty or null values pass straight through
	 * to whoever reads them.
	 */
	private String ContentTitle;
	private String ContentPublishTime;

	private String AdUrl;
	private String AdTitle;

	public String getMyClass()
	{
		return MyClass;
	}

	public void setMyClass(String myClass)
	{
		MyClass = myClass;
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
