/*
 * Pairs a request parameter map with a BaseInfo. Division and location are captured when the body
 * is built, and setInfo can replace them afterwards.
 */
package com.albenia.newspaper.entity.request;

import com.albenia.newspaper.entity.news.DivisionEntity;

import java.util.HashMap;

public class RequestBody {
	HashMap<String, Object> param;
	BaseInfo info;

	public void setInfo(BaseInfo info) {
		this.info = info;
	}

	public void setParams(HashMap<String, Object> params) {
		param = params;
	}

	public RequestBody(HashMap<String, Object> params) {
		this.param = params;
		info = BaseInfo.getBaseInfo();
	}
	
	/**
	 * The division comes from the caller; only the location is still read from NewsManager.
	 */
	public RequestBody(HashMap<String, Object> params, DivisionEntity divisionEntity) {
		this.param = params;
		info = BaseInfo.getBaseInfo(divisionEntity);
	}
}
