/*
 * Response carrying a list of news items. getFirstNews returns element 0, or null for a null or
 * empty list.
 */
package com.albenia.newspaper.entity.response;

import com.albenia.newspaper.entity.news.NewsEntity;
import com.jaltebex.android.netlib.message.inter.AMessageItem;

import java.util.List;

public class NewsResponse extends AMessageItem<List<NewsEntity>> {
	public NewsEntity getFirstNews() {
		if (items != null && items.size() > 0) {
			return items.get(0);
		}
		return null;
	}
}
