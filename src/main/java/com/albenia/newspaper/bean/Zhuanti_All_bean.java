/*
 * Holds a whole topic: its name, header image, description with its colour and start and end
 * numbers, times, publish flag, label, and the list of ZhuanTiItemBean groups that make up its
 * body. Each accessor only reads or replaces one field, and every value except the group list is
 * kept as a string.
 */
package com.albenia.newspaper.bean;

import java.io.Serializable;
import java.util.List;

public class Zhuanti_All_bean implements Serializable {
	
	//专题名称
	private String Name;
	
	//专题上图url
	private String SubjectTopImgUrl;
	
	//专题介绍
	private String Describe;
	
	//专题介绍颜色
	private String DescribeColor;
	
	//发布时间
	private String PbTime;
	
	//开始号
	private String DescribeStartIndex;
	
	//结束号
	private String DescribeEndIndex;
	
	//专题创建时间
	private String CreateTime;
	
	//是否发布
	private String IsPublish;
	
	//标签名
	private String LabelName;
	
	//分组数据
	private List<ZhuanTiItemBean> Groups;
	
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getSubjectTopImgUrl() {
		return SubjectTopImgUrl;
	}
	public void setSubjectTopImgUrl(String subjectTopImgUrl) {
		SubjectTopImgUrl = subjectTopImgUrl;
	}
	public String getDescribe() {
		return Describe;
	}
	public void setDescribe(String describe) {
		Describe = describe;
	}
	public String getDescribeColor() {
		return DescribeColor;
	}
	public void setDescribeColor(String describeColor) {
		DescribeColor = describeColor;
	}
	/**
	 * The start and end numbers are strings with no check that they are numeric or that start is
	 * not past end, so callers must parse them and check the range before use.
	 */
	public String getDescribeStartIndex() {
		return DescribeStartIndex;
	}
	public void setDescribeStartIndex(String describeStartIndex) {
		DescribeStartIndex = describeStartIndex;
	}
	public String getDescribeEndIndex() {
		return DescribeEndIndex;
	}
	public void setDescribeEndIndex(String describeEndIndex) {
		DescribeEndIndex = describeEndIndex;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public String getIsPublish() {
		return IsPublish;
	}
	public void setIsPublish(String isPublish) {
		IsPublish = isPublish;
	}
	public String getPbTime() {
		return PbTime;
	}
	public void setPbTime(String pbTime) {
		PbTime = pbTime;
	}
	public String getLabelName() {
		return LabelName;
	}
	public void setLabelName(String labelName) {
		LabelName = labelName;
	}
	/**
	 * Returns the stored list itself, so adding to or removing from it changes this bean's groups.
	 */
	public List<ZhuanTiItemBean> getGroups() {
		return Groups;
	}
	public void setGroups(List<ZhuanTiItemBean> groups) {
		Groups = groups;
	}

	
	
}
