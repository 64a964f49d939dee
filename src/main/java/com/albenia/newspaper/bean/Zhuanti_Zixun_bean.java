/*
 * Describes one location node with its id, names, a children marker and its parent's id, so a list
 * of these can be arranged into a tree by matching ParentLocationId to LocationId.
 */
package com.albenia.newspaper.bean;

import java.io.Serializable;

public class Zhuanti_Zixun_bean implements Serializable {
	//地点id
	private String LocationId;
	//地点名称
	private String LocationName;
	//地点简称
	private String LocationShortName;
	//地点是否有子栏目 1为有 0为没有
	private String Children;
	//父级id
	private String ParentLocationId;
	public String getLocationId() {
		return LocationId;
	}
	public void setLocationId(String locationId) {
		LocationId = locationId;
	}
	public String getLocationName() {
		return LocationName;
	}
	public void setLocationName(String locationName) {
		LocationName = locationName;
	}
	public String getLocationShortName() {
		return LocationShortName;
	}
	public void setLocationShortName(String locationShortName) {
		LocationShortName = locationShortName;
	}
	/**
	 * Children is text, so a test for child nodes compares against the string "1" rather than a
	 * number.
	 */
	public String getChildren() {
		return Children;
	}
	public void setChildren(String children) {
		Children = children;
	}
	public String getParentLocationId() {
		return ParentLocationId;
	}
	public void setParentLocationId(String parentLocationId) {
		ParentLocationId = parentLocationId;
	}
	
	
	

}
