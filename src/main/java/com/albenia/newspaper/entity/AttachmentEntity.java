/*
 * Describes one attachment by type, URL, description, thumbnail URL and reference, and wraps the
 * two URLs in Imager objects for loading.
 */
package com.albenia.newspaper.entity;

import com.jaltebex.android.utility.image.load.Imager;

import java.io.Serializable;

/**
 * A file attached to a news item, such as one of its pictures.
 */
public class AttachmentEntity implements Serializable {
	String type;
	String url;
	String desc;
	String thumbnailUrl;
	String reference;

	public AttachmentEntity() {
	}

	/**
	 * thumbnailUrl and reference stay null.
	 */
	public AttachmentEntity(String type, String url, String desc) {
		this.type = type;
		this.url = url;
		this.desc = desc;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public String getReference() {
		return reference;
	}

	/**
	 * A new Imager is built from the current url on each call, so a later setUrl shows up on the
	 * next call.
	 */
	public Imager getImager() {
		return new Imager(url);
	}

	public Imager getThumbnailImager() {
		return new Imager(thumbnailUrl);
	}

	public String getUrl() {
		return url;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
