/*
 * Three showAlert overloads build and show an AlertDialog with two, one or three buttons. Each
 * returns null without showing anything when the context is a finishing Activity, and uses the
 * parent Activity when the given one is embedded in another. If building or showing fails, the
 * two- and three-button versions call the negative listener so the caller goes on as if the dialog
 * was declined, and they return null.
 */
package com.jaltebex.android.netlib.version.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;

public class MVMAlert {

	public static AlertDialog showAlert(Context context, String title, String message, String positive, OnClickListener onPositiveListener, String negitive,
			OnClickListener onNegtiveListener) {
		AlertDialog dialog = null;
		try {
			if (context instanceof Activity) {
				if (((Activity) context).isFinishing()) {
					return null;
				}

				// getParent is non-null for an embedded activity, so the dialog is attached to the
				// containing one.
				Activity parent = ((Activity) context).getParent();
				if (parent != null) {
					context = parent;
				}
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(title).setMessage(message);
			builder.setPositiveButton(positive, onPositiveListener);
			builder.setNegativeButton(negitive, onNegtiveListener);
			dialog = builder.create();
			dialog.show();

		} catch (Exception e) {
			e.printStackTrace();
			if (onNegtiveListener != null) {
				// The listener receives a null dialog and which 0, so it must not rely on either
				// argument.
				onNegtiveListener.onClick(null, 0);
			}
			dialog = null;
		}
		return dialog;
	}
	
	/**
	 * The single-button form has no fallback callback; a failure only returns null.
	 */
	public static AlertDialog showAlert(Context context, String title, String message, String button, OnClickListener onListener) {
		AlertDialog dialog = null;
		try {
			if (context instanceof Activity) {
				if (((Activity) context).isFinishing()) {
					return null;
				}
				
				Activity parent = ((Activity) context).getParent();
				if (parent != null) {
					context = parent;
				}
			}
			
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(title).setMessage(message);
			builder.setPositiveButton(button, onListener);
			dialog = builder.create();
			dialog.show();
			
		} catch (Exception e) {
			e.printStackTrace();
			dialog = null;
		}
		return dialog;
	}

	/**
	 * Here the finishing and parent checks sit before the try, so only builder and show failures
	 * are caught.
	 */
	public static  AlertDialog showAlert(Context context, String title, String message, String positive, OnClickListener onPositiveListener, String netral,
			OnClickListener onNeutralListener, String negitive, OnClickListener onNegtiveListener) {
		if (context instanceof Activity) {
			if (((Activity) context).isFinishing()) {
				return null;
			}

			Activity parent = ((Activity) context).getParent();
			if (parent != null) {
				context = parent;
			}
		}

		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);

			builder.setTitle(title).setMessage(message);
			builder.setPositiveButton(positive, onPositiveListener);
			builder.setNegativeButton(negitive, onNegtiveListener);
			builder.setNeutralButton(netral, onNeutralListener);
			AlertDialog dialog= builder.create();
			dialog.show();
			return dialog;
		} catch (Exception e) {
			e.printStackTrace();
			if (onNegtiveListener != null) {
				onNegtiveListener.onClick(null, 0);
			}
		}

		return null;
	}
}
