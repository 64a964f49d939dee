package com.albenia.newspaper.entity;

import java.io.Serializable;

/**
 * A file attached to a news item, such as one of its pictures.
 */
public class AttachmentEntity implements Serializable {
	String url;
	String desc;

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
