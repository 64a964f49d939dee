package com.albenia.newspaper.bean;

import java.io.Serializable;

/**
 * One comment of a news entry. ZanCount is a number held as text; IsZan is "true" or "false" and
 * is changed locally after a like or unlike.
 */
public class Comment_Bean implements Serializable {

	//评论id
	private String CommentId;
	//评论人头像
	private String UserHeadImageUrl;
	//评论人昵称
	private String UserName;
	//评论时间
	private String CommentTime;
	//评论内容
	private String CommentContent;
	//点赞数
	private String ZanCount;
	//是否赞过
	private String IsZan;

	public String getCommentId() {
		return CommentId;
	}

	public String getUserHeadImageUrl() {
		return UserHeadImageUrl;
	}

	public String getUserName() {
		return UserName;
	}

	public String getCommentTime() {
		return CommentTime;
	}

	public String getCommentContent() {
		return CommentContent;
	}

	public String getZanCount() {
		return ZanCount;
	}

	public String getIsZan() {
		return IsZan;
	}

	public void setIsZan(String isZan) {
		IsZan = isZan;
	}

}
