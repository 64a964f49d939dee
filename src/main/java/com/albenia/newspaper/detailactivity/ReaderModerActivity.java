/*
 * Lets the user choose when article images are shown and stores the choice with
 * SaveUtils.SaveIsWifi. "1" means show all images and "2" means show none. "3" and "4" both mean
 * Wi-Fi only: "3" is saved when the active network was Wi-Fi and "4" otherwise. Each tap moves the
 * highlight, saves the mode, logs a Baidu StatService event and broadcasts the "change_iswifi"
 * action.
 */
package com.albenia.newspaper.detailactivity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.albenia.newspaper.R;
import com.albenia.newspaper.app.BaseActivity;
import com.albenia.newspaper.util.SaveUtils;

public class ReaderModerActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout back;
	private TextView tv_title;
	private ImageButton id_iv_d1, id_iv_d2, id_iv_d3;
	/**
	 * Read once in initView and not refreshed after clicks.
	 */
	private String iswifi;
	private NetworkInfo activeNetInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_readermoder);
		initView();
		setlistener();
		// Runs after initView, so the highlight is already set. A stored value outside "1" to "4"
		// is replaced with "3" or "4" here, but none of the buttons is highlighted this time.
		if (!iswifi.equals("1") && !iswifi.equals("2")) {
			isWifi(this);
		}
	}

	public void initView() {
		back = (LinearLayout) findViewById(R.id.back);
		id_iv_d1 = (ImageButton) findViewById(R.id.id_iv_d1);
		id_iv_d2 = (ImageButton) findViewById(R.id.id_iv_d2);
		id_iv_d3 = (ImageButton) findViewById(R.id.id_iv_d3);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("阅读模式");
		iswifi = SaveUtils.getIswifi(this);
		if (iswifi.equals("1")) {
			id_iv_d1.setBackgroundResource(R.drawable.icon_xuanzdyuan);
		} else if (iswifi.equals("2")) {
			id_iv_d2.setBackgroundResource(R.drawable.icon_xuanzdyuan);
		} else if (iswifi.equals("3")|| iswifi.equals("4")) {
			id_iv_d3.setBackgroundResource(R.drawable.icon_xuanzdyuan);
		}
	}

	public void setlistener() {
		back.setOnClickListener(this);
		id_iv_d1.setOnClickListener(this);
		id_iv_d2.setOnClickListener(this);
		id_iv_d3.setOnClickListener(this);
	}
	/**
	 * Resets all three buttons first, so only the one set afterwards stays highlighted.
	 */
	public void showweixzdyuan(){
		id_iv_d1.setBackgroundResource(R.drawable.icon_weixzdyuan);
		id_iv_d2.setBackgroundResource(R.drawable.icon_weixzdyuan);
		id_iv_d3.setBackgroundResource(R.drawable.icon_weixzdyuan);
	}
	
	/**
	 *记录是wifi还是mobile的方法 
	 * */
	private void isWifi(Context mContext) {
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network this is null, which saves "4".
		activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null
				&& activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			SaveUtils.SaveIsWifi(ReaderModerActivity.this, "3");
		} else {
			SaveUtils.SaveIsWifi(ReaderModerActivity.this, "4");
		}

	}
	@Override
	public void onClick(View v) {
		// Every click reaches the broadcast below, the back button included.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		case R.id.id_iv_d1:
			showweixzdyuan();
			id_iv_d1.setBackgroundResource(R.drawable.icon_xuanzdyuan);
			SaveUtils.SaveIsWifi(ReaderModerActivity.this, "1");
			StatService.onEvent(ReaderModerActivity.this, "img0001", "全部显示图片", 1);
			break;
		case R.id.id_iv_d2:
			showweixzdyuan();
			id_iv_d2.setBackgroundResource(R.drawable.icon_xuanzdyuan);
			SaveUtils.SaveIsWifi(ReaderModerActivity.this, "2");
			StatService.onEvent(ReaderModerActivity.this, "img0002", "全部不显示图片", 1);
			break;
		case R.id.id_iv_d3:
			showweixzdyuan();
			id_iv_d3.setBackgroundResource(R.drawable.icon_xuanzdyuan);
			// Saves nothing fixed here. It records "3" or "4" from the network at the moment of
			// the tap.
			isWifi(ReaderModerActivity.this);
			StatService.onEvent(ReaderModerActivity.this, "img0003", "仅在wifi环境下显示图片", 1);
			break;
		}
		intent.putExtra("guangbo", "iswifi");
		intent.setAction("change_iswifi");
		sendBroadcast(intent);
	}

}
