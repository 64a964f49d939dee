/*
 * Wraps android.util.Log behind one global isDebug switch: each method prefixes the given tag with
 * the TAG constant and drops the call when debug is off or the message is null.
 */
package com.jaltebex.android.netlib.util;

import android.util.Log;

public class ALogUtil {

	public final static String TAG = "ASDK";

	/**
	 * Static and public, so one setting governs every caller in the process; logging starts
	 * switched on.
	 */
	public static boolean isDebug = true;

	public static void setDebug(boolean isDebug) {
		ALogUtil.isDebug = isDebug;
	}

	public static void v(String tag, String msg) {
		if ((msg != null) && (isDebug)) {
			Log.v(TAG + tag, msg);

		}
	}

	public static void v(String tag, String msg, Throwable tr) {
		if ((msg != null) && (isDebug)) {
			Log.v(TAG + tag, msg, tr);
		}
	}

	public static void d(String tag, String msg) {
		if ((msg != null) && (isDebug)) {
			Log.d(TAG + tag, msg);
		}
	}

	public static void d(String tag, String msg, Throwable tr) {
		if ((msg != null) && (isDebug)) {
			Log.d(TAG + tag, msg, tr);
		}
	}

	public static void i(String tag, String msg) {
		if ((msg != null) && (isDebug)) {
			Log.i(TAG + tag, msg);
		}
	}

	public static void i(String tag, String msg, Throwable tr) {
		if ((msg != null) && (isDebug)) {
			Log.i(TAG + tag, msg, tr);
		}
	}

	public static void w(String tag, String msg) {
		if ((msg != null) && (isDebug)) {
			Log.w(TAG + tag, msg);
		}
	}

	public static void w(String tag, String msg, Throwable tr) {
		if ((msg != null) && (isDebug)) {
			Log.w(TAG + tag, msg, tr);
		}
	}

	public static void e(String tag, String msg) {
		if ((msg != null) && (isDebug)) {
			Log.e(TAG + tag, msg);
		}
	}

	public static void e(String tag, String msg, Throwable tr) {
		if ((msg != null) && (isDebug)) {
			Log.e(TAG + tag, msg, tr);
			// Besides Log.e, the throwable's trace also goes to standard error.
			if (tr!=null) {
				tr.printStackTrace();
			}
		}
	}

	/**
	 * Chosen over the Throwable overload whenever the third argument is typed as Exception; it
	 * logs through the two-argument e, which adds TAG again, so tag "X" becomes "ASDKASDKX", and
	 * the trace goes only to standard error.
	 */
	public static void e(String tag, String where, Exception e) {
		if ((where != null) && (isDebug)) {
			e(TAG + tag, where);
			if(e!=null){
				e.printStackTrace();
			}
		}
	}
}
