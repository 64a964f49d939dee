/*
 * Holds one delivery address as a serializable value with getters, and setters for the editable
 * parts. oid and city have no setters, so in the shown code they are filled only by
 * deserialization or by direct field access within this package.
 */
package com.albenia.newspaper.entity;

import java.io.Serializable;

/**
 * A user's delivery address, sent as param.address by UserApi.addOrEditAddress.
 */
public class AddressEntity implements Serializable {
	/**
	 * The fields are package-private, so classes in this package can write them without setters.
	 */
	String oid;
	String name;
	String phoneNum;
	String postCode;
	String city;
	String district;
	String detailAddress;
	/**
	 * Defaults to false until setIsDefault or deserialization sets it.
	 */
	boolean isDefault;

	public String getOid() {
		return oid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getPostCode() {
		return postCode;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getDetailAddress() {
		return detailAddress;
	}

	public void setDetailAddress(String detailAddress) {
		this.detailAddress = detailAddress;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setIsDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}
}
