/*
 * Holds one tag's details, its paging state and a list of Teasing_DataList_bean entries, all
 * through plain getters and setters. Tag fields describe the tag and its parent by id, depth,
 * display text and image and info URLs, all as Strings. The DataList reference is stored and
 * returned as given, not copied.
 */
package com.albenia.newspaper.bean;

import java.io.Serializable;
import java.util.List;

public class Teasing_All_bean implements Serializable
{
	private String IsFavorite;
	private String TagId;
	/**
	 * ParentTagId and DeepLevel are stored independently; nothing here checks that they agree with
	 * any tag hierarchy.
	 */
	private String ParentTagId;
	private String TagName;
	private String TagHeadImageUrl;
	private String DeepLevel;
	private String TagInfoUrl;
	private String TagImageUrl;
	private String TagDisplay;

	/**
	 * Page values are Strings, so comparing them as text orders them wrongly: "10".compareTo("9")
	 * is negative because '1' sorts before '9'. Parse with Integer.parseInt before comparing.
	 */
	private String PageIndex;
	private String TotalPage;

	private List<Teasing_DataList_bean> DataList;

	public String getIsFavorite()
	{
		return IsFavorite;
	}

	public void setIsFavorite(String isFavorite)
	{
		IsFavorite = isFavorite;
	}

	public String getTagId()
	{
		return TagId;
	}

	public void setTagId(String tagId)
	{
		TagId = tagId;
	}

	public String getParentTagId()
	{
		return ParentTagId;
	}

	public void setParentTagId(String parentTagId)
	{
		ParentTagId = parentTagId;
	}

	public String getTagName()
	{
		return TagName;
	}

	public void setTagName(String tagName)
	{
		TagName = tagName;
	}

	public String getTagHeadImageUrl()
	{
		return TagHeadImageUrl;
	}

	public void setTagHeadImageUrl(String tagHeadImageUrl)
	{
		TagHeadImageUrl = tagHeadImageUrl;
	}

	public String getDeepLevel()
	{
		return DeepLevel;
	}

	public void setDeepLevel(String deepLevel)
	{
		DeepLevel = deepLevel;
	}

	public String getTagInfoUrl()
	{
		return TagInfoUrl;
	}

	public void setTagInfoUrl(String tagInfoUrl)
	{
		TagInfoUrl = tagInfoUrl;
	}

	public String getTagImageUrl()
	{
		return TagImageUrl;
	}

	public void setTagImageUrl(String tagImageUrl)
	{
		TagImageUrl = tagImageUrl;
	}

	public List<Teasing_DataList_bean> getDataList()
	{
		return DataList;
	}

	public void setDataList(List<Teasing_DataList_bean> dataList)
	{
		DataList = dataList;
	}

	public String getPageIndex()
	{
		return PageIndex;
	}

	public void setPageIndex(String pageIndex)
	{
		PageIndex = pageIndex;
	}

	public String getTotalPage()
	{
		return TotalPage;
	}

	public void setTotalPage(String totalPage)
	{
		TotalPage = totalPage;
	}

	public String getTagDisplay() {
		return TagDisplay;
	}

	public void setTagDisplay(String tagDisplay) {
		TagDisplay = tagDisplay;
	}
}
