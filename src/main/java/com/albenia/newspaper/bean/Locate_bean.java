package com.albenia.newspaper.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A district (区县). Children holds its streets; unlike Locate_Children_bean, whose Children is a
 * String array, here it is a list of beans. It starts empty, so a reply without Children gives an
 * empty street list.
 */
public class Locate_bean {

	//区县名称
	private String LocationName;
	//街道集合
	private List<Locate_Children_bean> Children = new ArrayList<Locate_Children_bean>();

	public String getLocationName() {
		return LocationName;
	}

	public List<Locate_Children_bean> getChildren() {
		return Children;
	}

}
