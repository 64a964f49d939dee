package com.albenia.newspaper.common;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The older screens' waiting dialog: a spinner with a message.
 */
public class CommonProgressDialog extends ProgressDialog {

	public CommonProgressDialog(Context context) {
		super(context);
	}

	public static CommonProgressDialog getInstance(Context context) {
		return new CommonProgressDialog(context);
	}
}
