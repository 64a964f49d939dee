/*
 * Describes one column of a topic: its id, title, label, title colour, order, and the list of
 * ZhuanTiItemZiBean entries it holds, all through plain accessors.
 */
package com.albenia.newspaper.bean;

import java.io.Serializable;
import java.util.List;

public class ZhuanTiItemBean implements Serializable{

	// 栏目Id
	private String Id;
	// 栏目名称
	private String Title;
	// 标签样式
	private String LabelName;
	// 栏目标题颜色
	private String TitleColor;
	// 顺序
	private String Order;
	// 列表
	private List<ZhuanTiItemZiBean> Contents;
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getLabelName() {
		return LabelName;
	}
	public void setLabelName(String labelName) {
		LabelName = labelName;
	}
	public String getTitleColor() {
		return TitleColor;
	}
	public void setTitleColor(String titleColor) {
		TitleColor = titleColor;
	}
	/**
	 * Order is a string, so sorting columns by it compares text unless the caller parses it; for
	 * example "10" sorts before "9" as text.
	 */
	public String getOrder() {
		return Order;
	}
	public void setOrder(String order) {
		Order = order;
	}
	public List<ZhuanTiItemZiBean> getContents() {
		return Contents;
	}
	public void setContents(List<ZhuanTiItemZiBean> contents) {
		Contents = contents;
	}
	
	
}
