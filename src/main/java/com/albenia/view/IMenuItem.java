/*
 * Holds one action-bar entry, either text or an image resource id, plus an id returned to the
 * caller on selection.
 */
package com.albenia.view;

public class IMenuItem {
	int srcRid;
	String text;
	int menuId;

	public IMenuItem(String text, int menuId) {
		this.text = text;
		this.menuId = menuId;
	}

	public IMenuItem(int srcId, int menuId) {
		this.srcRid = srcId;
		this.menuId = menuId;
	}

	public int getMenuId() {
		return menuId;
	}

	/**
	 * The image constructor leaves text null, which selects image mode.
	 */
	boolean isTextView() {
		return text != null && !text.equals("");
	}

	@Override
	public String toString() {
		return "IMenuItem [srcRid=" + srcRid + ", text=" + text + ", menuId="
				+ menuId + "]";
	}

}
