/*
 * Holds one topic comment as plain fields with getters and setters that check nothing, so any
 * value, null included, passes through unchanged.
 */
package com.albenia.newspaper.entity.circle;

import com.albenia.newspaper.entity.UserEntity;

import java.io.Serializable;

/**
 * A comment on a topic, filled by Gson from the server's comment objects.
 */
public class TopicCommentEntity implements Serializable {
	String oid;
	String topicId;
	String content;
	long createTime;
	/**
	 * A full UserEntity, so it also carries password, text size and night mode. Fields missing
	 * from the JSON keep Java defaults.
	 */
	UserEntity creator;
	/**
	 * 0 when the server sends no count.
	 */
	int praiseCount;

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public UserEntity getCreator() {
		return creator;
	}

	public void setCreator(UserEntity creator) {
		this.creator = creator;
	}

	public int getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(int praiseCount) {
		this.praiseCount = praiseCount;
	}
}
