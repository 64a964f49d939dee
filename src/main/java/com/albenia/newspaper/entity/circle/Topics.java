/*
 * Response wrapper carrying a list of topics with the shared status fields.
 */
package com.albenia.newspaper.entity.circle;

import com.albenia.newspaper.entity.BaseEntity;

import java.util.List;

/**
 * 我的圈子数据层
 */
public class Topics extends BaseEntity{
	
	List<TopicEntity> items;

}
