package com.albenia.newspaper.entity;

import java.io.Serializable;

/**
 * The login user. It also carries the reader's text size and night mode, which are kept when the
 * user logs out.
 */
public class UserEntity implements Serializable {
	String oid;
	String nickName;
	String phoneNum;
	String sex;
	int age;
	String password;
	int textSize;
	boolean isNight;

	public String getOid() {
		return oid;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public String getSex() {
		return sex;
	}

	public int getAge() {
		return age;
	}

	public String getPassword() {
		return password;
	}

	public int getTextSize() {
		return textSize;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public boolean isNight() {
		return isNight;
	}

	public void setIsNight(boolean isNight) {
		this.isNight = isNight;
	}
}
