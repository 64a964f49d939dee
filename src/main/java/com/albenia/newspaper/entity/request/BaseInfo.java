/*
 * Holds the division and location that go with an outgoing request. Both factories read the
 * location from NewsManager when they are called; the one-argument factory takes the division from
 * the caller instead of from NewsManager.
 */
package com.albenia.newspaper.entity.request;

import com.albenia.newspaper.NewsManager;
import com.albenia.newspaper.entity.LocationEntity;
import com.albenia.newspaper.entity.news.DivisionEntity;

public class BaseInfo {
	DivisionEntity division;
	LocationEntity location;

	public void setDivision(DivisionEntity division) {
		this.division = division;
	}

	public void setLocation(LocationEntity location) {
		this.location = location;
	}

	public static BaseInfo getBaseInfo() {
		BaseInfo bf = new BaseInfo();
		bf.setDivision(NewsManager.get().getDivison());
		bf.setLocation(NewsManager.get().getLocation());
		return bf;
	}

	/**
	 * Used when the caller targets a specific division, which may differ from the current one.
	 */
	public static BaseInfo getBaseInfo(DivisionEntity divisionEntity) {
		BaseInfo bf = new BaseInfo();
		bf.setDivision(divisionEntity);
		bf.setLocation(NewsManager.get().getLocation());
		return bf;
	}
}
