package com.albenia.newspaper.detailactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albenia.newspaper.R;
import com.albenia.newspaper.app.BaseActivity;

/**
 * Title:DuihuanjiluActivity
 * Description:兑换记录页面. My points' redemption history (opened by 兑换记录 in MyjifenActivity), a page with its title and back, as its sibling pages of the
 * points shop are.
 */
public class DuihuanjiluActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choujiang);
		((TextView) findViewById(R.id.tv_title)).setText("兑换记录");
		((LinearLayout) findViewById(R.id.back)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		}
	}
}
