/*
 * Error code and message from a reply's info block, filled by Gson.
 */
package com.jaltebex.android.netlib.message;

public class ErrorInfo {
	String errorCode;
	String errorMessage;
	public String getErrorCode() {
		return errorCode;
	}
	public String getErrorMessage() {
		return errorMessage;
	}
	
	
}
