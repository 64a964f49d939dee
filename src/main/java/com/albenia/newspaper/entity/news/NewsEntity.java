/*
 * Holds one news article: text fields, cover image URLs, attachments, location, division, and
 * flags for collected and pinned. Publish time is offered both formatted by DateUtil and as the
 * raw long. The cover URLs can also be wrapped in new Imager objects. Each attachment accessor
 * handles a null list in its own way.
 */
package com.albenia.newspaper.entity.news;

import com.albenia.newspaper.entity.AttachmentEntity;
import com.albenia.newspaper.entity.LocationEntity;
import com.jaltebex.android.utility.DateUtil;
import com.jaltebex.android.utility.Util;
import com.jaltebex.android.utility.image.load.Imager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewsEntity implements Serializable {
	
	String oid;
	String title;
	String editor;
	String newsType;// 新闻类型
	String content;
	/**
	 * Kept as a String, so callers that need a number must parse it themselves.
	 */
	String commentCount;// 评论数量
	boolean isCollect;// 是否被收藏
	boolean isTop;// 是否被置顶
	long publishTime;
	String coverImgURL;// 封面
	String coverThumbnailURL;
	List<AttachmentEntity> attachments;
	String source;
	DivisionEntity division;
	LocationEntity location;
	String newsShare;
	String adlink;
	String state;
	
	public NewsEntity(){}
	
	//按新闻类型和状态构造
	public NewsEntity(String newsType,String state){
		this.newsType = newsType;
		this.state = state;
	}
	

	public String getState() {
		return state;
	}
	
	public String getNewsShare() {
		return newsShare;
	}

	public String getAdlink() {
		return adlink;
	}

	public String getOid() {
		return oid;
	}

	public String getTitle() {
		return title;
	}

	public String getEditor() {
		return editor;
	}

	public String getContent() {
		return content;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public boolean isCollect() {
		return isCollect;
	}

	public boolean isTop() {
		return isTop;
	}


	public String getPublishTime() {
		return DateUtil.getTimeToCurrentTime(publishTime);
	}

	public long getLongPublishTime() {
		return publishTime;
	}

	public String getNewsType() {
		return newsType;
	}

	public void setIsCollect(boolean isCollect) {
		this.isCollect = isCollect;
	}

	public List<AttachmentEntity> getAttachments() {
		// Creates and stores an empty list when none is set, so items added to the returned list
		// stay with this entity.
		if(null == attachments)
			attachments = new ArrayList<AttachmentEntity>();
		return attachments;
	}
	
	public String getSource() {
		return source;
	}

	public DivisionEntity getDivision() {
		return division;
	}

	public LocationEntity getLocation() {
		return location;
	}

	public String getCoverThumbnailURL() {
		return coverThumbnailURL;
	}

	public Imager getCoverThumbnailImager() {
		// A new Imager is built on each call from the current URL, which may be null.
		return new Imager(getCoverThumbnailURL());
	}
	
	public Imager getCoverImgImager(){
		return new Imager(getCoverImgURL());
	}

	public String getCoverImgURL() {
		return coverImgURL;
	}

	public String[] getAttachMentPicUrls() {
		// Unlike getAttachments, a null list returns an empty array without creating a list.
		// Otherwise each attachment's URL is copied in list order.
		if(attachments == null)
			return new String[0];
		
		List<String> urls = new ArrayList<String>();
		int len = attachments.size();
		for (int i = 0; i < len; ++i) {
			urls.add(attachments.get(i).getUrl());
		}
		return Util.convertListToArray(urls);
	}
	
	public AttachmentEntity getFirstAttachment(){
		if(attachments == null || attachments.size() <= 0){
			// With no attachments, a fresh empty AttachmentEntity is returned but not stored, so
			// the empty case gives an object rather than null.
			return new AttachmentEntity();
		}
		return attachments.get(0);
	}

	public void setOid(String oid) {
		this.oid = oid;
	}
	

	public void setPublishTime(long publishTime) {
		this.publishTime = publishTime;
	}

	public void setAttachments(List<AttachmentEntity> attachments) {
		this.attachments = attachments;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setContent(String content) {
		this.content = content;
	}

	public void setCoverImgURL(String coverImgURL) {
		this.coverImgURL = coverImgURL;
	}
	
}
