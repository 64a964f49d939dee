/*
 * Holder for a tag together with its nested child Channel_bean list, plus id, parent id, name,
 * depth, type, display and favorite flags, a ChildFavFlage value and a network flag. Getters
 * return the stored values and setters overwrite them.
 */
package com.albenia.newspaper.bean;

import java.util.List;

public class Chnnel_Dingyu {

	private String TagId;
	private String ParentTagId;
	private String TagName;
	private String DeepLevel;
	private String ChildFavFlage;

	private boolean Network;

	private String IsFavorite;
	private String TagDisplay;
	private String Type;

	/**
	 * This is null until setClist is called. The getter returns the same list, not a copy.
	 */
	private List<Channel_bean> clist;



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
	 * Unlike Channel_bean.setNetwork, this returns nothing, so it cannot be used inside an
	 * expression.
	 */
	public void setNetwork(boolean network) {
		Network = network;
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
	public String getChildFavFlage() {
		return ChildFavFlage;
	}

	public void setChildFavFlage(String childFavFlage) {
		ChildFavFlage = childFavFlage;
	}

	public List<Channel_bean> getClist() {
		return clist;
	}

	public void setClist(List<Channel_bean> clist) {
		this.clist = clist;
	}
}
