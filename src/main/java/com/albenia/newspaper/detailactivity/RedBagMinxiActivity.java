package com.albenia.newspaper.detailactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albenia.newspaper.R;
import com.albenia.newspaper.app.BaseActivity;

/**
 * Title:RedBagMinxiActivity
 * Description:红包明细页面. A red packet's detail (opened by the red packet in RedBagActivity), a page with its title and back, as its sibling pages of the
 * points shop are.
 */
public class RedBagMinxiActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choujiang);
		((TextView) findViewById(R.id.tv_title)).setText("红包明细");
		((LinearLayout) findViewById(R.id.back)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		}
	}
}
