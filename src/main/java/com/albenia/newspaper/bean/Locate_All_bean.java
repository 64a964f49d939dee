package com.albenia.newspaper.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The location tree (the city). Children holds its districts and starts empty, so a reply without
 * Children gives an empty district list.
 */
public class Locate_All_bean {

	//区县集合
	private List<Locate_bean> Children = new ArrayList<Locate_bean>();

	public List<Locate_bean> getChildren() {
		return Children;
	}

}
