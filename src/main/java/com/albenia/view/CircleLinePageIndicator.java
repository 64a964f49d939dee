package com.albenia.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * The LinePageIndicator of the news tabs, on the red bar: a white line, the current tab's title
 * in yellow and the others in white, all light grey while the pager is dragged.
 */
public class CircleLinePageIndicator extends LinePageIndicator {

	public CircleLinePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public int getSelectedColor() {
		return Color.WHITE;
	}

	@Override
	public int getUnSelectedColor() {
		return Color.rgb(0xFF, 0xEB, 0x3B);
	}

	public int getUnAllSelectedColor() {
		return Color.rgb(0xDD, 0xDD, 0xDD);
	}
}
