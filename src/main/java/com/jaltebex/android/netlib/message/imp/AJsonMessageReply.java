/*
 * Holds one JSON reply and turns it into typed objects through the Gson-backed handler. write
 * stores the JSON, either a JSONObject as given or a String parsed after trimming, and every
 * reader depends on it having run, through the String constructor or directly. getInfo and
 * getItems convert lazily and cache their first non-null result, while getResponse(Class) converts
 * again on each call. Parse errors are logged and yield null instead of being thrown.
 */
package com.jaltebex.android.netlib.message.imp;

import com.jaltebex.android.netlib.message.AMessageInfo;
import com.jaltebex.android.netlib.message.AMessageReply;
import com.jaltebex.android.netlib.message.inter.AMessageItem;
import com.jaltebex.android.netlib.parse.AbstractJsonHandler;
import com.jaltebex.android.netlib.parse.GsonHandler;
import com.jaltebex.android.netlib.util.ALogUtil;

import org.json.JSONObject;

public class AJsonMessageReply extends AMessageReply {
	public final static String TAG = "JsonMessageReply";

	JSONObject json_msg;

	public AMessageItem items;

	AbstractJsonHandler mJsonHandler = new GsonHandler();

	
	public AJsonMessageReply() {
		
	}
	public AJsonMessageReply(String message) {
		write(message);
	}

	public static interface MessageCallback {
	}

	/**
	 * 传入的数据必须是json类型
	 */
	@Override
	public void write(Object obj) {
		// A null argument returns early and keeps any JSON stored before.
		if (obj == null) {
			ALogUtil.e(TAG, "write():params obj  is null");
			return;
		}
		// Arguments of any other type are ignored without logging.
		if (obj instanceof JSONObject) {
			json_msg = (JSONObject) obj;
		} else if (obj instanceof String) {
			try {
				String source = (String) obj;
				json_msg = new JSONObject(obj.toString().trim());
			} catch (Exception e) {
				// A malformed string is only logged, so json_msg keeps its earlier value, which is
				// null on a fresh instance.
				ALogUtil.e(TAG, "write() params is not json type", e);
			}
		}
	}

	
	@Override
	public AMessageInfo getInfo() {
		// Cached after the first success; a failed parse leaves info null, so the next call
		// retries.
		if (info == null) {
			if (json_msg == null) {
				ALogUtil.d(TAG, "getInfo() : json_msg is null");
				return info;
			} else {
				try {
					JSONObject jsonheader = json_msg.getJSONObject("info");
					info = (AMessageInfo) mJsonHandler.convertString2Object(
							jsonheader.toString(), AMessageInfo.class);
				} catch (Exception e) {
					ALogUtil.e(TAG, "getInfo() error ", e);
				}
			}
		}
		return info;
	}
	

	/**
	 * 将整个消息解析为指定类型，结果会缓存
	 */
	@Override
	public <Item extends AMessageItem> Item getItems(Class<Item> paramClass) {
		// The cache ignores paramClass: once set, later calls return the first result cast to
		// whatever class is asked for.
		if (items == null) {
			if (json_msg == null) {
				ALogUtil.d(TAG, "getBody(paramClass) : json_msg is null");
				return null;
			} else {
				try {
					items = (AMessageItem) mJsonHandler.convertString2Object(
							json_msg.toString(), paramClass);
				} catch (Exception e) {
					ALogUtil.e(TAG, "getItem(paramClass): error ", e);
				
				}
			}
		}
		return (Item) items;
	}

	@Override
	public <T> T getResponse(Class<T> clazz) {
		Object result = null;
		try {
			if (json_msg == null) {
				ALogUtil.d(TAG, "getresponse(): json_msg is null");
			} else {
				result = mJsonHandler.convertString2Object(json_msg.toString(),
						clazz);
			}
		} catch (Exception e) {
			ALogUtil.d(TAG, "getResponse():read packet  response error ", e);
		}
		return (T) result;
	}

	@Override
	public Object getResponse() {
		return json_msg;
	}

}
