/*
 * Response wrapper carrying one page of topic comments with the shared status fields.
 */
package com.albenia.newspaper.entity.circle;

import com.albenia.newspaper.entity.BaseEntity;
import com.albenia.newspaper.entity.PageEntity;

import java.util.List;

public class TopicComments extends BaseEntity{
	PageEntity page;
	List<TopicCommentEntity> items;
}
