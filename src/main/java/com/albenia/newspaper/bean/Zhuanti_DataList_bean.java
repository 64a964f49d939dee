package com.albenia.newspaper.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Same shape as ZhuanTiItemBean, but it has LabelId instead of LabelName and a list of
 * ZhuanTiItemZiBean. The two types are not interchangeable.
 */
public class Zhuanti_DataList_bean implements Serializable{
	
	//分组id
	private String Id;
	
	//分组标签id
	private String LabelId;
	
	//分组标题
	private String Title;
	
	//标题颜色
	private String TitleColor;
	
	//顺序
	private String Order;
	
	//内容
	private List<ZhuanTiItemZiBean> Contents;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getLabelId() {
		return LabelId;
	}

	public void setLabelId(String labelId) {
		LabelId = labelId;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getTitleColor() {
		return TitleColor;
	}

	public void setTitleColor(String titleColor) {
		TitleColor = titleColor;
	}

	/**
	 * Order is text, so "10" sorts before "9" unless it is parsed to a number first.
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
