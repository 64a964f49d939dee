/*
 * Setters for the labels, typeface, drawable and last-updated text of a pull-to-refresh header;
 * each implementation decides how the values are displayed.
 */
package com.albenia.newspaper.freshView;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * 自定义下拉刷新头部布局设置的接口类（可根据实际情况自定义布局方式）
 *
 */
public interface ILoadingLayout {

	void setPullLabel(CharSequence pullLabel);

	void setRefreshingLabel(CharSequence refreshingLabel);

	void setReleaseLabel(CharSequence releaseLabel);

	void setTextTypeface(Typeface tf);

	void setLoadingDrawable(Drawable imageDrawable);

	void setLastUpdatedLabel(CharSequence label);

}
