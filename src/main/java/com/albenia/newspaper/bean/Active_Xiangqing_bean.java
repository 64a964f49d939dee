package com.albenia.newspaper.bean;

/**
 * Activity detail. ReadCount and RegistCount are text because they go straight into TextViews.
 */
public class Active_Xiangqing_bean {

	//活动id
	private String ContentId;
	//活动名称
	private String Title;
	//活动详情网页地址
	private String ContentUrl;
	//活动简介
	private String ContentShortDisplay;
	//阅读数
	private String ReadCount;
	//报名数
	private String RegistCount;
	//活动状态
	private Active_Status_bean Status;
	//活动地点
	private String Addr;
	//活动时间
	private String Time;
	//活动图片
	private String TitleImageUrl;

	public String getContentId() {
		return ContentId;
	}

	public String getTitle() {
		return Title;
	}

	public String getContentUrl() {
		return ContentUrl;
	}

	public String getContentShortDisplay() {
		return ContentShortDisplay;
	}

	public String getReadCount() {
		return ReadCount;
	}

	public String getRegistCount() {
		return RegistCount;
	}

	public Active_Status_bean getStatus() {
		return Status;
	}

	public String getAddr() {
		return Addr;
	}

	public String getTime() {
		return Time;
	}

	public String getTitleImageUrl() {
		return TitleImageUrl;
	}

}
