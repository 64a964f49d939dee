/*
 * Response carrying a list of news comments. getFirstNewsComment returns the first one, or null
 * when the inherited list is null or empty.
 */
package com.albenia.newspaper.entity.response;

import com.albenia.newspaper.entity.news.NewsCommentEntity;
import com.jaltebex.android.netlib.message.inter.AMessageItem;

import java.util.List;

public class NewCommentResponse extends AMessageItem<List<NewsCommentEntity>> {
	public NewsCommentEntity getFirstNewsComment() {
		if (items != null && items.size() > 0) {
			return items.get(0);
		}
		return null;
	}
}
