package com.albenia.newspaper.util;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Countdown on the "获取验证码" button after an SMS code is requested. start disables the view
 * and shows defaultString with the seconds left, e.g. "已发送(60s)"; at the end the view gets its
 * own text back and is enabled again, so the code can be requested once more.
 */
public class CountDownButtonHelper {

	private final Context context;
	private final TextView view;
	private final String defaultString;
	private final CharSequence originalText;
	private final CountDownTimer timer;

	/**
	 * @param max      length of the countdown in seconds
	 * @param interval seconds between two updates of the text
	 */
	public CountDownButtonHelper(Context context, final TextView view, String defaultString,
			int max, int interval) {
		this.context = context;
		this.view = view;
		this.defaultString = defaultString;
		this.originalText = view.getText();
		// The extra 50 ms keeps the first tick from rounding down to max - 1.
		timer = new CountDownTimer(max * 1000L + 50, interval * 1000L) {
			@Override
			public void onTick(long millisUntilFinished) {
				if (isGone()) {
					cancel();
					return;
				}
				showSeconds(millisUntilFinished / 1000);
			}

			@Override
			public void onFinish() {
				if (isGone()) {
					return;
				}
				view.setText(originalText);
				view.setEnabled(true);
			}
		};
	}

	public void start() {
		view.setEnabled(false);
		timer.start();
	}

	private void showSeconds(long seconds) {
		view.setText(defaultString + "(" + seconds + "s)");
	}

	// The screen was closed while counting; its views are no longer shown.
	private boolean isGone() {
		return context instanceof Activity && ((Activity) context).isFinishing();
	}
}
