/*
 * Read-only advertisement record holding an id, creation time, creator, image file, state and link
 * URL. It has getters but no setters, so its fields can only be filled from within this package.
 */
package com.albenia.newspaper.entity;

import java.io.Serializable;

public class AdEntity implements Serializable {
	int id;
	long createTime;
	String creator;
	String imgFile;
	String state;
	String url;

	public int getId() {
		return id;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getCreator() {
		return creator;
	}

	public String getImgFile() {
		return imgFile;
	}

	public String getState() {
		return state;
	}

	public String getUrl() {
		return url;
	}

}
