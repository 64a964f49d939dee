/*
 * Holds an address as three levels of region code and name pairs plus a fourth level that has only
 * a name, with one plain getter and setter per field.
 */
package com.albenia.newspaper.bean;

import java.io.Serializable;

public class UserInfor_ZiBean implements Serializable {

	// 一级行政区的区域代码
	private String Addr1Code;
	// 一级行政区的区域名称
	private String Addr1Name;
	// 二级行政区的区域代码
	private String Addr2Code;
	// 二级行政的的区域名称
	private String Addr2Name;
	// 三级行政区的区域代码
	private String Addr3Code;
	// 三级行政的的区域名称
	private String Addr3Name;
	// 四级地址名称
	private String Addr4Name;

	/**
	 * Each code and its name are set by separate calls and are never checked against each other,
	 * so a caller updating a level should set both.
	 */
	public String getAddr1Code() {
		return Addr1Code;
	}

	public void setAddr1Code(String addr1Code) {
		Addr1Code = addr1Code;
	}

	public String getAddr1Name() {
		return Addr1Name;
	}

	public void setAddr1Name(String addr1Name) {
		Addr1Name = addr1Name;
	}

	public String getAddr2Code() {
		return Addr2Code;
	}

	public void setAddr2Code(String addr2Code) {
		Addr2Code = addr2Code;
	}

	public String getAddr2Name() {
		return Addr2Name;
	}

	public void setAddr2Name(String addr2Name) {
		Addr2Name = addr2Name;
	}

	public String getAddr3Code() {
		return Addr3Code;
	}

	public void setAddr3Code(String addr3Code) {
		Addr3Code = addr3Code;
	}

	public String getAddr3Name() {
		return Addr3Name;
	}

	public void setAddr3Name(String addr3Name) {
		Addr3Name = addr3Name;
	}

	/**
	 * Level four carries only a name; there is no matching code field to get or set.
	 */
	public String getAddr4Name() {
		return Addr4Name;
	}

	public void setAddr4Name(String addr4Name) {
		Addr4Name = addr4Name;
	}

}
