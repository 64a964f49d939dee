/*
 * Lets ImageView measure first, then keeps the measured width and sets the height to three
 * quarters of it.
 */
package com.albenia.newspaper.widgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose height is three quarters of its width (a 4:3 picture).
 */
public class Square43ImageView extends ImageView {

	public Square43ImageView(Context context) {
		super(context);
	}

	public Square43ImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		// Integer division truncates. For example, width 401 gives 1203 / 4 = 300.
		setMeasuredDimension(width, width * 3 / 4);
	}
}
