/*
 * Pairs an int with a string for one list row.
 */
package com.albenia.newspaper.bean;

public class listviewBean {

	private int iv_listview;
	private String tv_listview;

	/**
	 * Declaring this constructor removes Java's default no-argument one, so both values must be
	 * supplied when creating an instance.
	 */
	public listviewBean(int iv_listview, String tv_listview) {
		super();
		this.iv_listview = iv_listview;
		this.tv_listview = tv_listview;
	}

	public int getIv_listview() {
		return iv_listview;
	}

	public void setIv_listview(int iv_listview) {
		this.iv_listview = iv_listview;
	}

	public String getTv_listview() {
		return tv_listview;
	}

	public void setTv_listview(String tv_listview) {
		this.tv_listview = tv_listview;
	}

}
