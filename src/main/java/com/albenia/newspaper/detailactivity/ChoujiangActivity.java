/*
 * Shows the red-packet lottery page. onCreate inflates the layout, initview finds the title and
 * back row and sets the title, and setlisten wires the back row so that a tap finishes the
 * activity.
 */
package com.albenia.newspaper.detailactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albenia.newspaper.R;
import com.albenia.newspaper.app.BaseActivity;

/**
 * Title:ChoujiangActivity
 * Description:红包抽奖页面
 */
public class ChoujiangActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout back;
	private TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choujiang);
		initview();
		// setlisten must follow initview, because back stays null until initview finds it.
		setlisten();
	}

	public void initview() {
		back = (LinearLayout) findViewById(R.id.back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("红包抽奖");
	}

	public void setlisten() {
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

}
