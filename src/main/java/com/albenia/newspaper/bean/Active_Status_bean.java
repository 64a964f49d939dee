package com.albenia.newspaper.bean;

/**
 * The Status sub-object of an activity (Active_DataList_bean, Active_Xiangqing_bean). Name is the
 * text shown; Code is the text "0" (finished), "1" (coming) or "2" (open for sign-up).
 */
public class Active_Status_bean {

	//状态名称
	private String Name;
	//状态码
	private String Code;

	public String getName() {
		return Name;
	}

	public String getCode() {
		return Code;
	}

}
