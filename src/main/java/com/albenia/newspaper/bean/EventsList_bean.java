package com.albenia.newspaper.bean;

import java.io.Serializable;

/**
 * 事件(话题)列表的item. Serializable because Zixun_All_bean, which is Serializable, holds a list of
 * these. IsFavorited is the text "true" or "false", not a boolean.
 */
public class EventsList_bean implements Serializable {

	//事件id
	private String EventId;
	//事件名称
	private String EventName;
	//是否感兴趣 "true"/"false"
	private String IsFavorited;

	public String getEventId() {
		return EventId;
	}

	public String getEventName() {
		return EventName;
	}

	public String getIsFavorited() {
		return IsFavorited;
	}

}
