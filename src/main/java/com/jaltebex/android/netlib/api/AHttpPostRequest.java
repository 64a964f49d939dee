/*
 * Sends POST requests through AsyncNetClient and turns replies into AMessageReply objects for an
 * AMessageCallBack. invokeAsync posts a JSON string. A reply that does not parse as a JSON object
 * is routed to the failure path with status 0; otherwise AMessagehandler wraps the reply and it is
 * handed to the callback. uploadAttachments builds a multipart body from a map. The list of files
 * under one key becomes binary parts and the other entries become text parts. After the callback
 * has handled a successful reply, those files are deleted.
 */
package com.jaltebex.android.netlib.api;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.jaltebex.android.netlib.common.AsyncNetClient;
import com.jaltebex.android.netlib.common.AsyncNetResponseHandler;
import com.jaltebex.android.netlib.message.AMessageReply;
import com.jaltebex.android.netlib.util.ALogUtil;
import com.jaltebex.android.netlib.util.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.mime.MultipartEntityBuilder;

import org.json.JSONObject;

public class AHttpPostRequest {

	private static final String TAG = AHttpPostRequest.class.getSimpleName();

	public static void invokeAsync(Context context, String url, String body,
			final AMessageCallBack messageCallBack) {

		ALogUtil.d(TAG, "url:" + url);
		ALogUtil.d(TAG, "bdoy:" + body);

		try {
			AsyncNetClient.post(context, url, body, new AsyncNetResponseHandler() {

				@Override
				public void onSuccess(int statusCode, String response) {

					ALogUtil.d(TAG, "invokeAsync:Success()-->" + response);

					try {
						// Parsed only as a check; the object is discarded, and the raw string is
						// what gets wrapped below.
						new JSONObject(response);

					} catch (Exception e) {

						ALogUtil.e(TAG,
								"write() params is not json type", e);

						// Calls this handler's own onFailure, so the callback sees status 0 and
						// the exception text as the response.
						onFailure(0, e.toString(), e);
						return;
					}

					AMessageReply message = AMessagehandler.getInstance()
							.getMessage(response);

					if (messageCallBack != null) {
						messageCallBack.onMessage(message);
					}

				}

				@Override
				public void onFailure(int statusCode, String response,
						Throwable error) {

					ALogUtil.d(TAG, "invokeAsync:Failure()-->" + response);
					if (messageCallBack != null) {
						messageCallBack.onFailure(statusCode, response, error);
					}
				}
			});

		} catch (Exception e) {
		}

	}

	public static void uploadAttachments(Context context, String url,
										 final Map request, final String requestName,
			final AMessageCallBack callBack)
			throws UnsupportedEncodingException, FileNotFoundException {

		AsyncHttpResponseHandler handler = new AsyncNetResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String response) {
				ALogUtil.d(TAG, "invokeAsync:Success()-->" + response);
				AMessageReply message = AMessagehandler.getInstance().getMessage(response);
				if (callBack != null) {

					// The callback runs before the attached files are deleted, so it can still
					// read them.
					callBack.onMessage(message); // 先执行完回调
					// 清空临时文件
					Set<String> key = request.keySet();
					Iterator<String> it = key.iterator();
					while (it.hasNext()) {
						String s = it.next();
						if(requestName.equals(s)){
							List<File> tempList = (List<File>)request.get(s);
							if (tempList != null) {
								for (File file : tempList) {
									FileUtil.deleteFile(file.getAbsolutePath());
								}
							}
						}
					}
				}
			}

			@Override
			public void onFailure(int statusCode, String response,
								  Throwable error) {

				ALogUtil.d(TAG, "invokeAsync:Failure()-->" + response);
				if (callBack != null) {
					callBack.onFailure(statusCode, response, error);
				}
			}
		};

		MultipartEntityBuilder simpleMultipartEntity = MultipartEntityBuilder.create();

		Set<String> key = request.keySet();
		Iterator<String> it = key.iterator();
		while (it.hasNext()) {
			String s = it.next();
			// The entry whose key equals requestName must hold a List of File, and each file
			// becomes a binary part under that key. For example, with i of 0 and 1 and a clock of
			// 1000 ms, the names are Android0_1000.jpg and Android1_1001.jpg.
			if (requestName.equals(s)) {
				List<File> tempList = (List<File>) request.get(s);
				if (tempList != null && tempList.size() > 0) {
					int i = 0;
					for (File file : tempList) {
						simpleMultipartEntity.addBinaryBody(s, file,
								ContentType.APPLICATION_OCTET_STREAM, "Android" + i
										+ "_"
										+ (System.currentTimeMillis() + i)
										+ ".jpg");
						i++;
					}
				}
			} else {
				// Every other value is sent as UTF-8 plain text from its toString, so a null value
				// throws here.
				simpleMultipartEntity.addTextBody(s, request.get(s).toString(), ContentType.create("text/plain", "UTF-8"));
			}
		}

		AsyncNetClient.post(context, url, simpleMultipartEntity.build(), handler);
	}

}
