/*
 * Plain holder for a tag page header: ids, parent id, name, images, info URL, depth, display and
 * favorite flags, and paging position. Each getter returns its field and each setter overwrites
 * it, with no checks.
 */
package com.albenia.newspaper.bean;

public class Channel_Zixun_bean {

	private String TagId;
	/**
	 * The paging values are strings, so callers must parse them before comparing PageIndex with
	 * TotalPage.
	 */
	private String PageIndex;
	private String TotalPage;
	private String ParentTagId;
	private String TagName;
	private String TagHeadImageUrl;
	private String DeepLevel;
	private String TagDisplay;
	private String TagInfoUrl;
	private String TagImageUrl;
	/**
	 * The favorite and display flags are strings, not booleans. Their meaning rests on the values
	 * that callers compare them against.
	 */
	private String IsFavorite;



    public String getTagInfoUrl() {
        return TagInfoUrl;
    }

    public void setTagInfoUrl(String tagInfoUrl) {
        TagInfoUrl = tagInfoUrl;
    }
    public String getTagImageUrl() {
        return TagImageUrl;
    }

    public void setTagImageUrl(String tagImageUrl) {
        TagImageUrl = tagImageUrl;
    }

    public String getTagDisplay() {
        return TagDisplay;
    }

    public void setTagDisplay(String tagDisplay) {
        TagDisplay = tagDisplay;
    }

	public String getTagId() {
		return TagId;
	}

	public void setTagId(String tagId) {
		TagId = tagId;
	}

	public String getParentTagId() {
		return ParentTagId;
	}

	public void setParentTagId(String parentTagId) {
		ParentTagId = parentTagId;
	}

	public String getTagName() {
		return TagName;
	}

	public void setTagName(String tagName) {
		TagName = tagName;
	}

	public String getTagHeadImageUrl() {
		return TagHeadImageUrl;
	}

	public void setTagHeadImageUrl(String tagHeadImageUrl) {
		TagHeadImageUrl = tagHeadImageUrl;
	}

	public String getDeepLevel() {
		return DeepLevel;
	}

	public void setDeepLevel(String deepLevel) {
		DeepLevel = deepLevel;
	}

	public String getPageIndex() {
		return PageIndex;
	}

	public void setPageIndex(String pageIndex) {
		PageIndex = pageIndex;
	}

	public String getTotalPage() {
		return TotalPage;
	}

	public void setTotalPage(String totalPage) {
		TotalPage = totalPage;
	}

	public String getIsFavorite() {
		return IsFavorite;
	}

	public void setIsFavorite(String isFavorite) {
		IsFavorite = isFavorite;
	}
}
