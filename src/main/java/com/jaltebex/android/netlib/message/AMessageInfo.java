/*
 * Holds a reply's info block as Gson fills it: a state string, an error entry and a page entry,
 * each read through a getter.
 */
package com.jaltebex.android.netlib.message;

public class AMessageInfo {
	String state;
	ErrorInfo error;
	Page page;
	
	public ErrorInfo getError() {
		return error;
	}
	
	
	
	public Page getPage() {
		return page;
	}
	
	/**
	 * return state：(0:failur;1:sucess
	 */
	public String getState() {
		return state;
	}
	
	
	
}
