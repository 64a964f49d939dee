package com.albenia.newspaper.entity;

import java.io.Serializable;

/**
 * Paging state of a list request, sent as param.page {pageNum, pageSize}. A new entity stands for
 * the first page (pageNum 0).
 */
public class PageEntity implements Serializable {
	int pageNum;
	int pageSize = 20;

	public PageEntity() {
	}

	public PageEntity(int pageNum) {
		this.pageNum = pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	/** Moves on to the next page and returns its number. */
	public int addOneCurrentPage() {
		return ++pageNum;
	}
}
