package com.albenia.newspaper.bean;

/**
 * One activity in the activity list. Network is not part of the reply; the adapter sets it from
 * the current connection.
 */
public class Active_DataList_bean {

	//活动id
	private String ContentId;
	//活动名称
	private String Title;
	//活动图片
	private String TitleImageUrl;
	//活动地点
	private String Addr;
	//活动时间
	private String Time;
	//活动状态
	private Active_Status_bean Status;
	//本地数据 是否wifi
	private boolean Network;

	public String getContentId() {
		return ContentId;
	}

	public String getTitle() {
		return Title;
	}

	public String getTitleImageUrl() {
		return TitleImageUrl;
	}

	public String getAddr() {
		return Addr;
	}

	public String getTime() {
		return Time;
	}

	public Active_Status_bean getStatus() {
		return Status;
	}

	public boolean isNetwork() {
		return Network;
	}

	/**
	 * Returns the value just stored, so the call can be used inside an expression.
	 */
	public boolean setNetwork(boolean network) {
		Network = network;
		return network;
	}

}
