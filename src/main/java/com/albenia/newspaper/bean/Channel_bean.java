/*
 * Serializable holder for one tag: id, parent id, name, head image, depth, type, display and
 * favorite flags, and a network flag. All fields are strings or a boolean, so the whole bean
 * serializes with default Java serialization, for example when placed in an Intent or Bundle.
 */
package com.albenia.newspaper.bean;

import java.io.Serializable;

public class Channel_bean implements Serializable {

	private String TagId;
	private String ParentTagId;
	private String TagName;
	private String TagHeadImageUrl;
	private String DeepLevel;
	private String Type;
	/**
	 * This is false until setNetwork is called.
	 */
	private boolean Network;
	private String IsFavorite;
	private String TagDisplay;

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getTagId() {
		return TagId;
	}

	public void setTagId(String tagId) {
		TagId = tagId;
	}

	public String getParentTagId() {
		return ParentTagId;
	}

	public void setParentTagId(String parentTagId) {
		ParentTagId = parentTagId;
	}

	public String getTagName() {
		return TagName;
	}

	public void setTagName(String tagName) {
		TagName = tagName;
	}

	public String getTagHeadImageUrl() {
		return TagHeadImageUrl;
	}

	public void setTagHeadImageUrl(String tagHeadImageUrl) {
		TagHeadImageUrl = tagHeadImageUrl;
	}

	public String getDeepLevel() {
		return DeepLevel;
	}

	public void setDeepLevel(String deepLevel) {
		DeepLevel = deepLevel;
	}

	public boolean isNetwork() {
		return Network;
	}

	/**
	 * Returns the value just stored, so setting and testing can happen in one expression.
	 */
	public boolean setNetwork(boolean network) {
		Network = network;
		return network;
	}

	public String getIsFavorite() {
		return IsFavorite;
	}

	public void setIsFavorite(String isFavorite) {
		IsFavorite = isFavorite;
	}

	public String getTagDisplay() {
		return TagDisplay;
	}

	public void setTagDisplay(String tagDisplay) {
		TagDisplay = tagDisplay;
	}

}
