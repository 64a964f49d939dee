package com.albenia.newspaper.bean;

import java.io.Serializable;

/**
 * One article inside a subject group (ZhuanTiItemBean.Contents). Serializable because its holder
 * is. All fields are text; ChannelId is shown as the article's channel label.
 */
public class ZhuanTiItemZiBean implements Serializable {

	// 内容Id
	private String Id;
	// 标题
	private String Title;
	// 标题图片
	private String TitleImage;
	// 发布时间
	private String PublishTime;
	// 频道
	private String ChannelId;

	public String getId() {
		return Id;
	}

	public String getTitle() {
		return Title;
	}

	public String getTitleImage() {
		return TitleImage;
	}

	public String getPublishTime() {
		return PublishTime;
	}

	public String getChannelId() {
		return ChannelId;
	}

}
