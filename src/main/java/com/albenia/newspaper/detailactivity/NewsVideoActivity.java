/*
 * Plays the video at the "src" URI full screen in landscape, starting "timer" seconds in, and on
 * Back returns the playback position in milliseconds under the extra "currentPosition" with result
 * code 1.
 */
package com.albenia.newspaper.detailactivity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.albenia.newspaper.R;
import com.albenia.newspaper.app.BaseActivity;

public class NewsVideoActivity extends BaseActivity {

	private VideoView vd_view;
	private String src;
	private int timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // 全屏显示
		setContentView(R.layout.newsvideo_acitivity);
		src = getIntent().getStringExtra("src");
		// The start offset is read as seconds and defaults to 0, meaning playback from the
		// beginning.
		timer = getIntent().getIntExtra("timer", 0);
		Log.i("TEST", src + "------" + timer);
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 强制竖屏为横屏
		}
		vd_view = (VideoView) findViewById(R.id.vd_view);
		MediaController mc = new MediaController(this);
		vd_view.setMediaController(mc);
		vd_view.setVideoURI(Uri.parse(src));
		// Seconds become milliseconds for seekTo, e.g. 90 becomes 90000; the seek is set before
		// start() so playback begins at that point.
		vd_view.seekTo(timer * 1000);
		vd_view.start();
		vd_view.requestFocus();
	}

	public void seekTo(long msec) {
		long l = System.currentTimeMillis() / 1000;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.i("TEST", "------------------currentPosition");

			Intent myIntent = new Intent();
			// This is in milliseconds, e.g. starting at 90 s and watching 15 s more gives 105000.
			int currentPosition = vd_view.getCurrentPosition();
			myIntent.putExtra("currentPosition", currentPosition);
			Log.i("TEST", currentPosition + "------------------currentPosition");
			// Result code 1 plus the position extra lets the caller resume from where the user
			// stopped.
			setResult(1, myIntent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	protected void onPause() {
		Log.i("TEST", "-----------------走了onpause");

		super.onPause();
	}

	@Override
	protected void onDestroy() {
		Log.i("TEST", "-----------------走了destory");

		super.onDestroy();
	}

}
