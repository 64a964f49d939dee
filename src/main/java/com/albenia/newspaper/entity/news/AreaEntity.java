/*
 * A district with its townships, plus a selected flag that only the screen sets.
 */
package com.albenia.newspaper.entity.news;

import java.io.Serializable;
import java.util.List;

/**
 * A district of the township table, filled by Gson from {"district":…, "districtId":…,
 * "townships":[…]}.
 */
public class AreaEntity implements Serializable {
	String district;
	String districtId;
	List<StreetEntity> townships;
	/**
	 * Not part of the server JSON, so every parsed area starts unselected.
	 */
	boolean selected;

	public AreaEntity() {
	}

	/**
	 * Builds an area with no townships, so getTownships returns null for it.
	 */
	public AreaEntity(String districtId, String district) {
		this.districtId = districtId;
		this.district = district;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getDistrictId() {
		return districtId;
	}

	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}

	public List<StreetEntity> getTownships() {
		return townships;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
