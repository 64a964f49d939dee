/*
 * Carries one user's profile as text fields plus a nested address object, read and written only
 * through plain getters and setters. Java serialization also covers the nested UserInfor_ZiBean,
 * which implements Serializable too, so the whole profile can be written out in one piece.
 */
package com.albenia.newspaper.bean;

import java.io.Serializable;

public class UserInforBean implements Serializable{
	
	//用户ID
	private String UserId;
	//用户昵称
	private String UserNeekName;
	//角色
	private String RoleId;
	//	用户头像
	private String HeadImageUrl;
	//生日
	private String Birthday;
	//性别
	private String Sex;
	//电话
	private String Phone;
	//用户等级的显示文字
	private String Display;
	//用户等级
	private String Level;
	//地址   这里是一个bean
	private UserInfor_ZiBean Address;
	public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		UserId = userId;
	}
	public String getUserNeekName() {
		return UserNeekName;
	}
	public void setUserNeekName(String userNeekName) {
		UserNeekName = userNeekName;
	}
	public String getRoleId() {
		return RoleId;
	}
	public void setRoleId(String roleId) {
		RoleId = roleId;
	}
	public String getHeadImageUrl() {
		return HeadImageUrl;
	}
	public void setHeadImageUrl(String headImageUrl) {
		HeadImageUrl = headImageUrl;
	}
	public String getSex() {
		return Sex;
	}
	public void setSex(String sex) {
		Sex = sex;
	}
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	public String getDisplay() {
		return Display;
	}
	public void setDisplay(String display) {
		Display = display;
	}
	public String getLevel() {
		return Level;
	}
	public void setLevel(String level) {
		Level = level;
	}
	/**
	 * Returns the nested address object itself, not a copy. It is null until setAddress runs, so
	 * callers reading address fields through it must check for null first.
	 */
	public UserInfor_ZiBean getAddress() {
		return Address;
	}
	public void setAddress(UserInfor_ZiBean address) {
		Address = address;
	}
	public String getBirthday() {
		return Birthday;
	}
	public void setBirthday(String birthday) {
		Birthday = birthday;
	}
	
	
	

}
