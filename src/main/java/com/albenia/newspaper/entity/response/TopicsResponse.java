/*
 * Response carrying a list of topics. getFirstTopic returns the first one, or null when the
 * inherited list is null or empty.
 */
package com.albenia.newspaper.entity.response;

import com.albenia.newspaper.entity.circle.TopicEntity;
import com.jaltebex.android.netlib.message.inter.AMessageItem;

import java.util.List;

public class TopicsResponse extends AMessageItem<List<TopicEntity>> {
	public TopicEntity getFirstTopic() {
		if (items != null && items.size() > 0) {
			return items.get(0);
		}
		return null;
	}
}
