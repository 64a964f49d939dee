/*
 * Carries one item with both content fields and advertisement fields, plus an array of image URLs,
 * each behind a getter and setter that assign and return the field unchanged. It has the same
 * fields as ShouYe_Fixed_bean but is its own type, so values move between them only by copying
 * field by field. Nothing is validated or defaulted; unset fields are null, and Java serialization
 * writes every field by name.
 */
package com.albenia.newspaper.bean;

import java.io.Serializable;

public class ShouYe_TopScroll_bean implements Serializable
{

	private String AdUrl;
	private String ContentId;
	private String ContentType;
	private String ContentTagId;
	/**
	 * AdId is independent of ContentId; filling one does not affect the other.
	 */
	private String AdId;
	private String AdTitle;
	private String AdImageUrl;

	private String ContentTagName;
	private String TitleImageUrl;

	private String ContentTitle;
	private String ContentPublishTime;

	private String MyClass;

	/**
	 * The array is stored as given, not copied, so the same instance is shared with whoever passed
	 * it in and whoever reads it.
	 */
	private String[] TitleImagesUrl;

	public String[] getTitleImagesUrl()
	{
		return TitleImagesUrl;
	}

	public String getMyClass()
	{
		return MyClass;
	}

	public void setMyClass(String myClass)
	{
		MyClass = myClass;
	}

	public void setTitleImagesUrl(String[] titleImagesUrl)
	{
		TitleImagesUrl = titleImagesUrl;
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

	public String getTitleImageUrl()
	{
		return TitleImageUrl;
	}

	public void setTitleImageUrl(String titleImageUrl)
	{
		TitleImageUrl = titleImageUrl;
	}

	public String getContentType()
	{
		return ContentType;
	}

	public void setContentType(String contentType)
	{
		ContentType = contentType;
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
