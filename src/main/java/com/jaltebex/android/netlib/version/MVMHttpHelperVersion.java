/*
 * Blocking HTTP helpers for the update check, built on the Apache HttpClient: each call creates
 * its own DefaultHttpClient, sends one request, reads the body as UTF-8 only on status 200 and
 * shuts the client's connection manager down in finally. Any other status returns null instead of
 * throwing, while transport and protocol failures propagate as IOException or
 * ClientProtocolException.
 */
package com.jaltebex.android.netlib.version;

import com.jaltebex.android.netlib.version.util.MVMLogUtil;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public final class MVMHttpHelperVersion
{
	private final static String TAG = "MVMHttpHelperVersion";
	
	private final static String ENCODING = "utf-8";
	
	/**
	 * 以post方式发送json数据到服务器
	 */
	public static String postString(String url, String request)
			throws ClientProtocolException, IOException
	{
		MVMLogUtil.d(TAG, "url:" + url);
		String content = null;
		HttpPost httpRequest = new HttpPost(url);
		// 发送post请求
		try
		{
			// If building the entity fails, the trace is printed and the POST is sent with no
			// body.
			StringEntity se = new StringEntity(request,ENCODING);
			se.setContentType("application/json");
			se.setContentEncoding(ENCODING);
			httpRequest.setEntity(se);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		HttpClient client = new DefaultHttpClient();
		try
		{
			HttpResponse response = client.execute(httpRequest);
			if (response.getStatusLine().getStatusCode() == 200)
			{
				content = EntityUtils.toString(response.getEntity(), ENCODING);
			}
			else
			{
				MVMLogUtil.d(TAG, "UploadInfoByPostApache post info is error");
			}
			MVMLogUtil.d(TAG, response.getStatusLine().getStatusCode() + "content:" + content);
			return content;
		}
		finally
		{
			// The body is read into a string before this shutdown, since shutting down releases
			// the connection the entity streams from.
			client.getConnectionManager().shutdown();
		}
	}

	/**
	 * 以get方式请求服务器
	 */
	public static String getString(String url)
			throws ClientProtocolException, IOException
	{
		String content = null;
		HttpGet httpRequest = new HttpGet(url);
		HttpClient client = new DefaultHttpClient();
		try
		{
			HttpResponse response = client.execute(httpRequest);
			if (response.getStatusLine().getStatusCode() == 200)
			{
				// The encoding comes from MVMConfig here but from the local constant in
				// postString; both are utf-8.
				content = EntityUtils.toString(response.getEntity(),
						MVMConfig.getEncoding());
			}
			else
			{
				MVMLogUtil.d(TAG, "getString get info is error");
			}
			MVMLogUtil.d(TAG, response.getStatusLine().getStatusCode() + "content:" + content);
			return content;
		}
		finally
		{
			client.getConnectionManager().shutdown();
		}
	}

}
