package com.albenia.newspaper.entity;

import java.io.Serializable;

/**
 * A file attached to a news item, such as one of its pictures.
 */
public class AttachmentEntity implements Serializable {
	String url;

	public String getUrl() {
		return url;
	}
}
