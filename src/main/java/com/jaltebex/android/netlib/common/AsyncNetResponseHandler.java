/*
 * Adapts the library's byte-array callbacks into string callbacks, decoding each body with
 * getString; subclasses override the empty string overloads.
 */
package com.jaltebex.android.netlib.common;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class AsyncNetResponseHandler extends AsyncHttpResponseHandler{
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		onSuccess(statusCode,getString(responseBody));
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		onFailure(statusCode,getString(responseBody),error);
	}

	public void onSuccess(int statusCode, String response) {
	}

	public void onFailure(int statusCode, String response, Throwable error) {
	}

	/**
	 * Returns an empty string for null or empty data; otherwise decodes as UTF-8, falling back to
	 * the default charset if that fails.
	 */
	public static String getString(byte[] data){
		String responseBody = "";
		if (data != null && data.length !=0) {
			try {
				responseBody = new String(data, "utf-8");
			} catch (Exception e) {
				responseBody = new String(data);
			}
		}
		return responseBody;
	}
}
