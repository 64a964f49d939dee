/*
 * Holds the reader's display settings, a text size and whether night mode is on, with plain
 * getters and setters.
 */
package com.albenia.newspaper.entity;

import java.io.Serializable;

/**
 * 夜间模式和文字尺寸类
 */
public class NightMode implements Serializable {
	private int textSize;
	private boolean isNight;

	public int getTextSize() {
		return textSize;
	}

	public boolean isNight() {
		return isNight;
	}

	public void setTextSize(int size) {
		textSize = size;
	}

	public void setIsNight(boolean isNight) {
		this.isNight = isNight;
	}
}
