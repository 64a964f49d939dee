/*
 * Response wrapper carrying a list of news items with the shared status fields.
 */
package com.albenia.newspaper.entity.news;

import com.albenia.newspaper.entity.BaseEntity;

import java.util.List;

public class News extends BaseEntity {
	List<NewsEntity> items;
}
