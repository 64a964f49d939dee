/*
 * Static wrappers around one shared AsyncHttpClient, so every request shares its settings; each
 * call resets the timeout to 15000 ms before sending.
 */
package com.jaltebex.android.netlib.common;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.entity.StringEntity;

public class AsyncNetClient {
	static AsyncHttpClient client = new AsyncHttpClient();

	public static void get(String url, NetRequestParams params, AsyncNetResponseHandler responseHandler) {
		client.setTimeout(15000);
		client.get(url, params, responseHandler);
	}

	public static void post(String url, NetRequestParams params, AsyncNetResponseHandler responseHandler) {
		client.setTimeout(15000);
		client.post(url, params, responseHandler);
	}

	/**
	 * The method argument is the target URL. The string body is sent as UTF-8 with content type
	 * application/json, and no extra headers are passed.
	 */
	public static void post(Context context, String method, String request, AsyncHttpResponseHandler handler) throws UnsupportedEncodingException {
		StringEntity se = new StringEntity(request, "utf-8");
		se.setContentType("application/json");
		se.setContentEncoding("utf-8");
		client.setTimeout(15000);
		client.post(context, method, se, null, handler);
	}

	/**
	 * Sends a prebuilt entity, such as the multipart body from AHttpPostRequest, unchanged.
	 */
	public static void post(final Context context, String method, HttpEntity httpEntity, AsyncHttpResponseHandler handler) {
		client.setTimeout(15000);
		client.post(context, method, httpEntity, null, handler);
	}

}
