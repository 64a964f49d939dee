/*
 * Holds advertisement fields (AdId, AdUrl, AdImageUrl, AdTitle) alongside content fields (id,
 * title, publish time, tag, title images), plus a nested location, a child Channel_bean list and
 * an int view type. It has no logic: each getter returns its field and each setter replaces it,
 * with no copying or validation.
 */
package com.albenia.newspaper.bean;

import java.util.List;

public class Channel_Zixun_Datalist_bean {

	private String ContentType;
	private boolean Network;
	private String ModifiedTime;
	private String MyClass;
	private String AdId;
	private String AdUrl;
	private String AdImageUrl;
	private String AdTitle;
	private String ContentId;
	private String ContentTitle;
	private String ContentPublishTime;
	private String ContentTagId;
	private String ContentTagName;
	private String TitleImageUrl;
	/**
	 * This is null until set, so callers of getLocalLocation must handle null.
	 */
	private Near_Zi2_Bean LocalLocation;
	/**
	 * The array is kept by reference, and getTitleImagesUrl returns that same array, so changing
	 * its elements changes this bean.
	 */
	private String TitleImagesUrl[];
	private List<Channel_bean> clist;



    public boolean isNetwork() {
        return Network;
    }

    /**
     * Stores the flag and returns the argument (not the old value), so a caller can set and test
     * it in one expression.
     */
    public boolean setNetwork(boolean network) {
        Network = network;
        return network;
    }

    public String getModifiedTime() {
        return ModifiedTime;
    }

    public void setModifiedTime(String modifiedTime) {
        this.ModifiedTime = modifiedTime;
    }

    public String getMyClass() {
        return MyClass;
    }

    public void setMyClass(String myClass) {
        this.MyClass = myClass;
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

	public String getAdImageUrl() {
		return AdImageUrl;
	}

	public void setAdImageUrl(String adImageUrl) {
		AdImageUrl = adImageUrl;
	}

	public String getAdTitle() {
		return AdTitle;
	}

	public void setAdTitle(String adTitle) {
		AdTitle = adTitle;
	}

	public String getContentType() {
		return ContentType;
	}

	public void setContentType(String contentType) {
		ContentType = contentType;
	}

	public String getContentId() {
		return ContentId;
	}

	public void setContentId(String contentId) {
		ContentId = contentId;
	}

	public String getContentTitle() {
		return ContentTitle;
	}

	public void setContentTitle(String contentTitle) {
		ContentTitle = contentTitle;
	}

	public String getContentPublishTime() {
		return ContentPublishTime;
	}

	public void setContentPublishTime(String contentPublishTime) {
		ContentPublishTime = contentPublishTime;
	}

	public String getContentTagId() {
		return ContentTagId;
	}

	public void setContentTagId(String contentTagId) {
		ContentTagId = contentTagId;
	}

	public String getContentTagName() {
		return ContentTagName;
	}

	public void setContentTagName(String contentTagName) {
		ContentTagName = contentTagName;
	}

	public String getTitleImageUrl() {
		return TitleImageUrl;
	}

	public void setTitleImageUrl(String titleImageUrl) {
		TitleImageUrl = titleImageUrl;
	}

	public Near_Zi2_Bean getLocalLocation() {
		return LocalLocation;
	}

	public void setLocalLocation(Near_Zi2_Bean localLocation) {
		LocalLocation = localLocation;
	}

	public String[] getTitleImagesUrl() {
		return TitleImagesUrl;
	}

	public void setTitleImagesUrl(String[] titleImagesUrl) {
		TitleImagesUrl = titleImagesUrl;
	}

	/**
	 * This is 0 until setType is called.
	 */
	private int type;//方便适配器读取的属性

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public List<Channel_bean> getClist() {
		return clist;
	}

	public void setClist(List<Channel_bean> clist) {
		this.clist = clist;
	}
}
