package com.albenia.newspaper.entity;

import java.io.Serializable;

/**
 * Paging state of a list request, sent as param.page. A new entity stands for the first page.
 */
public class PageEntity implements Serializable {

}
