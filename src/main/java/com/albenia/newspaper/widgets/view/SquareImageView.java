/*
 * Lets ImageView measure normally, then sets the height to the measured width, so the view is
 * square whatever height the parent offered.
 */
package com.albenia.newspaper.widgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose height equals its width (a square picture).
 */
public class SquareImageView extends ImageView {

	public SquareImageView(Context context) {
		super(context);
	}

	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		// The parent's height limit is not applied here, so the view may end up taller than the
		// space it was offered.
		setMeasuredDimension(width, width);
	}
}
