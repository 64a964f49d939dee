/*
 * Holds an administrative area and a street, each as a name plus an id, with plain getters and
 * setters.
 */
package com.albenia.newspaper.entity.news;

import java.io.Serializable;

/**
 * 行政编码
 */
public class DivisionEntity implements Serializable {
	String area;
	String areaId;
	String street;
	String streetId;

	public DivisionEntity() {

	}

	/**
	 * Takes the four values in the order area, area id, street, street id.
	 */
	public DivisionEntity(String area, String areaId, String street,
			String streetId) {
		this.area = area;
		this.areaId = areaId;
		this.street = street;
		this.streetId = streetId;
	}

	public String getArea() {
		return area;
	}

	public String getAreaId() {
		return areaId;
	}

	public String getStreet() {
		return street;
	}

	public String getStreetId() {
		return streetId;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public void setStreetId(String streetId) {
		this.streetId = streetId;
	}

	@Override
	public String toString() {
		return "area:" + getArea() + "_" + getAreaId() + "???street"
				+ getStreet() + "_" + getStreetId();
	}

	/**
	 * Resets all four fields to empty strings rather than null, so afterwards the getters return
	 * empty values instead of null.
	 */
	public void Clean() {

		area = "";
		areaId = "";
		street = "";
		streetId = "";
	}

}
