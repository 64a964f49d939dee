/*
 * Holds a topic's text, creator, counters, the current user's praise and collect flags, and its
 * attachments. The counters and flags are separate fields: setIsPraise leaves praiseCount as it
 * is, so a caller that toggles a flag must change the matching count too. Nothing here validates
 * or derives values.
 */
package com.albenia.newspaper.entity.circle;

import com.albenia.newspaper.entity.AttachmentEntity;
import com.albenia.newspaper.entity.UserEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A topic (a community roast or a circle post), filled by Gson from the server's topic objects.
 */
public class TopicEntity implements Serializable {
	String oid;
	String circleId;
	String content;
	long createTime;
	UserEntity creator;
	int praiseCount;
	int collectCount;
	int commentCount;
	/**
	 * Taken as sent; nothing here computes it.
	 */
	int heatValue;
	boolean isPraise;
	boolean isCollect;
	/**
	 * Stays null when the JSON has no attachments and setAttachments is never called.
	 */
	List<AttachmentEntity> attachments;

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public String getCircleId() {
		return circleId;
	}

	public void setCircleId(String circleId) {
		this.circleId = circleId;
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

	public int getCollectCount() {
		return collectCount;
	}

	public void setCollectCount(int collectCount) {
		this.collectCount = collectCount;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public int getHeatValue() {
		return heatValue;
	}

	public void setHeatValue(int heatValue) {
		this.heatValue = heatValue;
	}

	public boolean isPraise() {
		return isPraise;
	}

	public void setIsPraise(boolean isPraise) {
		this.isPraise = isPraise;
	}

	public boolean isCollect() {
		return isCollect;
	}

	public void setIsCollect(boolean isCollect) {
		this.isCollect = isCollect;
	}

	public List<AttachmentEntity> getAttachments() {
		return attachments;
	}

	/** Raw, as callers hand in an empty List<String> before any upload (CreateCommunityRoast). */
	@SuppressWarnings("unchecked")
	public void setAttachments(List attachments) {
		// The raw assignment stores the given list itself, with no element check, so
		// getAttachments returns whatever was handed in. After an empty List<String>, callers must
		// not read its elements as AttachmentEntity.
		this.attachments = attachments;
	}
}
