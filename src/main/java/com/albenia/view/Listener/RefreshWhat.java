/*
 * Fixed integer ids for the start and end of load-more and refresh.
 */
package com.albenia.view.Listener;

/**
 * 一些定义
 */
public enum RefreshWhat {
	// 加载更多的what,包含开始和结束
	MORE_START(1074), MORE_END(1075), REFRESH_START(1089), REFRESH_END(1090);
	
	int id;
	
	RefreshWhat(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
