/*
 * Response whose inherited list holds a topic's comments. The topic itself is kept separately in
 * the topic field and returned as is by getTopic.
 */
package com.albenia.newspaper.entity.response;

import com.albenia.newspaper.entity.circle.TopicCommentEntity;
import com.albenia.newspaper.entity.circle.TopicEntity;
import com.jaltebex.android.netlib.message.inter.AMessageItem;

import java.util.List;

public class TopicDetailResponse extends
		AMessageItem<List<TopicCommentEntity>> {
	TopicEntity topic;

	public TopicEntity getTopic() {
		return topic;
	}
}
