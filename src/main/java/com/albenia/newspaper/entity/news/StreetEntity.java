package com.albenia.newspaper.entity.news;

import java.io.Serializable;

/**
 * A township (street) of a district, filled by Gson from {"township":…, "townshipId":…}.
 */
public class StreetEntity implements Serializable {
	String township;
	String townshipId;

	public String getTownship() {
		return township;
	}

	public String getTownshipId() {
		return townshipId;
	}
}
