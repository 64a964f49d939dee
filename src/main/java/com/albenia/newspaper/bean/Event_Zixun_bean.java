/*
 * Plain holder for an event page header: id, name, display value, head image, favorite flag and
 * paging position, all strings with no checks.
 */
package com.albenia.newspaper.bean;

public class Event_Zixun_bean {

	private String EventId;
	private String EventDisplay;
	private String EventHeadimage;
	/**
	 * PageIndex and TotalPage are strings, so callers must parse them before comparing pages.
	 */
	private String PageIndex;
	private String EventName;
	/**
	 * This field is named IsFavorited, unlike IsFavorite in the tag beans, so its accessor names
	 * differ too.
	 */
	private String IsFavorited;
	private String TotalPage;

	public String getEventId() {
		return EventId;
	}

	public void setEventId(String eventId) {
		EventId = eventId;
	}

	public String getEventName() {
		return EventName;
	}

	public void setEventName(String eventName) {
		EventName = eventName;
	}

	public String getEventDisplay() {
		return EventDisplay;
	}

	public void setEventDisplay(String eventDisplay) {
		EventDisplay = eventDisplay;
	}

	public String getEventHeadimage() {
		return EventHeadimage;
	}

	public void setEventHeadimage(String eventHeadimage) {
		EventHeadimage = eventHeadimage;
	}

	public String getIsFavorited() {
		return IsFavorited;
	}

	public void setIsFavorited(String isFavorited) {
		IsFavorited = isFavorited;
	}

	public String getPageIndex() {
		return PageIndex;
	}

	public void setPageIndex(String pageIndex) {
		PageIndex = pageIndex;
	}

	public String getTotalPage() {
		return TotalPage;
	}

	public void setTotalPage(String totalPage) {
		TotalPage = totalPage;
	}

}
