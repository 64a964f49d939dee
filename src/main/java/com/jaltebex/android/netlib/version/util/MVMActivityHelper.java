/*
 * Shows a short toast with the given message in the given context and keeps nothing.
 */
package com.jaltebex.android.netlib.version.util;

import android.content.Context;
import android.widget.Toast;

public class MVMActivityHelper {
	 public static final void makeToast(Context context, String msg) {
	        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
	        toast.show();
	    }
}
