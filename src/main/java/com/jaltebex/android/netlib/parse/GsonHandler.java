/*
 * Gson-backed converter that creates a new Gson per call: a parse failure prints its trace and
 * returns null, and a null object serialises to an empty string.
 */
package com.jaltebex.android.netlib.parse;

import android.util.Log;

import com.google.gson.Gson;

public class GsonHandler implements AbstractJsonHandler {
	public final static String TAG = GsonHandler.class.toString();
	
	@Override
	public Object convertString2Object(String str,Class type) {
		Object obj;
		try {
			Gson gson = new Gson();
			obj = gson.fromJson(str, type);
		}catch(Exception e) {
			e.printStackTrace();
			obj = null;
		}
		return obj;
	}


	@Override
	public String convertObject2String(Object obj) {
		String result = "";
		if(obj == null) {
			Log.e(TAG, "params object is null");
		} else {
			Gson gson = new Gson();
			result = gson.toJson(obj).toString();
		}
		
		return result;
	}
}
