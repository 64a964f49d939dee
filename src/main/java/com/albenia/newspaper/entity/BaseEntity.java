/*
 * Response fields shared by subclasses: a status code, error details and paging info.
 */
package com.albenia.newspaper.entity;

import com.jaltebex.android.netlib.message.ErrorInfo;

public class BaseEntity {
	protected int status;
	protected ErrorInfo error;
	protected PageEntity page;

}
