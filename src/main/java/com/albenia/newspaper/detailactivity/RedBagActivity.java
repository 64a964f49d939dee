/*
 * Shows the red-packet screen. Tapping the red-packet image opens RedBagMinxiActivity, and the
 * back bar closes the screen.
 */
package com.albenia.newspaper.detailactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albenia.newspaper.R;
import com.albenia.newspaper.app.BaseActivity;

public class RedBagActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout back;
	private TextView tv_title;
	private ImageView iv_redbag;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_redbag);
		// initview must run first, because setlisten attaches listeners to the views it finds.
		initview();
		setlisten();
	}

	public void initview() {
		back = (LinearLayout) findViewById(R.id.back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("我的红包");
		iv_redbag = (ImageView) findViewById(R.id.iv_redbag);
	}

	public void setlisten() {
		back.setOnClickListener(this);
		iv_redbag.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.iv_redbag:
			// An explicit intent with no extras, so RedBagMinxiActivity gets no data from this
			// screen.
			Intent	intent = new Intent();
			intent.setClass(RedBagActivity.this, RedBagMinxiActivity.class);
			startActivity(intent);
			break;
		}

	}
	

	
	
}
