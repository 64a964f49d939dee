/*
 * Two setters each take a View; each implementation decides how and where that view is attached.
 */
package com.albenia.newspaper.freshView;

import android.view.View;

/**
 * 设置空布局切换的接口方法
 *
 */
public interface EmptyViewMethodAccessor {

	void setEmptyView(View emptyView);

	void setEmptyViewInternal(View emptyView);
}
