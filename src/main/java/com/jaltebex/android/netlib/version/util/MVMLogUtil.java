/*
 * Static wrappers over android.util.Log that drop a message when it is null or debug output is
 * off, and that put "MVM" before every tag. The isDebug flag is shared by the whole process,
 * starts true and is changed only through setDebug.
 */
package com.jaltebex.android.netlib.version.util;

import android.util.Log;

public class MVMLogUtil {
	
	public static final String TAG = "MVM";
	private static boolean isDebug = true;

	public static void setDebug(boolean d) {
		isDebug = d;
	}

	public static void v(String tag, String msg) {
		if (msg != null && isDebug) {
			// Tag "MVMDownloadFileHelper" is logged as "MVMMVMDownloadFileHelper".
			Log.v(TAG + tag, msg);
		}
	}

	public static void v(String tag, String msg, Throwable tr) {
		if (msg != null && isDebug) {
			Log.v(TAG + tag, msg, tr);
		}
	}

	public static void d(String tag, String msg) {
		if (msg != null && isDebug) {
			Log.d(TAG + tag, msg);
		}
	}

	public static void d(String tag, String msg, Throwable tr) {
		if (msg != null && isDebug) {
			Log.d(TAG + tag, msg, tr);
		}

	}

	public static void i(String tag, String msg) {
		if (msg != null && isDebug) {
			Log.i(TAG + tag, msg);
		}
	}

	public static void i(String tag, String msg, Throwable tr) {
		if (msg != null && isDebug) {
			Log.i(TAG + tag, msg, tr);
		}
	}

	public static void w(String tag, String msg) {
		if (msg != null && isDebug) {
			Log.w(TAG + tag, msg);
		}
	}

	public static void w(String tag, String msg, Throwable tr) {
		if (msg != null && isDebug) {
			Log.w(TAG + tag, msg, tr);
		}
	}

	public static void e(String tag, String msg) {
		if (msg != null && isDebug) {
			Log.e(TAG + tag, msg);
		}
	}

	public static void e(String tag, String msg, Throwable tr) {
		if (msg != null && isDebug) {
			Log.e(TAG + tag, msg, tr);
			// Besides passing the throwable to Log, this also prints its trace to standard error.
			if(tr!=null){
				tr.printStackTrace();
			}
		}

	}

	/**
	 * Checks where instead of msg and passes an already prefixed tag to e(), so tag "X" is logged
	 * as "MVMMVMX". The exception goes only to standard error.
	 */
	public static void e(String tag, String where, Exception e) {
		if (where != null && isDebug) {
			e(TAG + tag, where);
			if(e!=null){
				e.printStackTrace();
			}
		}

	}


}
