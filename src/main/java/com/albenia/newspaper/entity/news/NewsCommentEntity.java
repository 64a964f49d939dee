/*
 * Holds one comment on a news item: its ids, text, publish time, author and praise state. The
 * two-argument constructor builds a new comment for posting and takes its author from the
 * logged-in user.
 */
package com.albenia.newspaper.entity.news;

import com.albenia.newspaper.NewsManager;
import com.albenia.newspaper.entity.UserEntity;
import com.jaltebex.android.utility.DateUtil;

import java.io.Serializable;

public class NewsCommentEntity implements Serializable{
	String oid;
	String newsId;
	String content;
	long publishTime;
	UserEntity creator;
	int praiseCount;
	//评论是否被当前用户赞过
	boolean isPraise;
	
	public NewsCommentEntity() {}
	
	//构造评论对象
	public NewsCommentEntity(String newsId,String content){
		this.newsId = newsId;
		this.content = content;
		// The creator is read once, at construction, so a later change of login does not update
		// this comment. This constructor leaves oid and publishTime unset.
		this.creator = NewsManager.get().getLoginUser();
	}
	
	public String getOid() {
		return oid;
	}
	
	public String getNewsId(){
		return newsId;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return DateUtil.getPublicTimeWithMDHm(publishTime);
	}

	public UserEntity getCreator() {
		return creator;
	}

	/**
	 *  @return 如果当前评论已被当前用户赞过，返回true。如果没有赞过，则返回false
	 */
	public boolean isPraise(){
		return isPraise;
	}
	
	/**
	 * @return 返回当前评论被赞的次数
	 */
	public int getPraiseCount(){
		return praiseCount;
	}

	public void setIsPraise(boolean isPraise){
		this.isPraise = isPraise;
	}
	
	public void setPraiseCount(int praiseCount){
		this.praiseCount = praiseCount;
	}
}
