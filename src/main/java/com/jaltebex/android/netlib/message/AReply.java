/*
 * Integer result codes for the library; SUCCESS_CODE is the value AMessageReply searches for in
 * the info state string.
 */
package com.jaltebex.android.netlib.message;

public class AReply {

	public static final int SUCCESS_CODE = 1;

	public static final int FAILURL_CODE = 0;

	public static final int SYSTEM_ERROR_CODE=10001;
	
	public static final int SYSTEM_ERROR_CODE_PAUSE=10002;
	
	public static final int SYSTEM_ERROR_CODE_TIMEOUT=10003;
	
	public static final int SYSTEM_ERROR_CODE_UNAUTHORITY=10004;

	public static final int MOBILE_NET_FAIL_WORK=2000;

			
}
