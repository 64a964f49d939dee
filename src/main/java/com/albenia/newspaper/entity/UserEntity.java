package com.albenia.newspaper.entity;

import com.jaltebex.android.utility.image.load.Imager;

import java.io.Serializable;

/**
 * The login user. It also carries the reader's text size and night mode, which are kept when the
 * user logs out.
 */
public class UserEntity implements Serializable {
	String oid;
	String nickName;
	String userName;
	String phoneNum;
	String sex;
	int age;
	String password;
	int textSize;
	boolean isNight;
	String role;
	String headIconUrl;
	boolean isSigned;

	public void setOid(String oid) {
		this.oid = oid;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getRole() {
		return role;
	}

	public String getHeadIconUrl() {
		return headIconUrl;
	}

	public void setHeadIconUrl(String headIconUrl) {
		this.headIconUrl = headIconUrl;
	}

	/** The avatar, loaded from headIconUrl. */
	public Imager getHeadImager() {
		return new Imager(headIconUrl);
	}

	/** Whether the user has signed in (checked in) today, which hides the floating button. */
	public boolean isSigned() {
		return isSigned;
	}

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
