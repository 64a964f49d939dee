/*
 * Shows the points screen: it sets the title, labels tv_tubiao as 兑换记录 and wires the back button
 * and that label through onClick. JifenAdaper fills the list with 20 rows inflated from
 * adpater_mingxi. Each row looks up its three text views through BaseViewHolder and sets no text
 * on them. The refresh and scroll listeners are registered in setlisten, but their bodies are
 * empty.
 */
package com.albenia.newspaper.detailactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.albenia.newspaper.R;
import com.albenia.newspaper.app.BaseActivity;
import com.albenia.newspaper.selfview.VpSwipeRefreshLayout;
import com.albenia.newspaper.util.BaseViewHolder;

/**
 * 我的积分界面
 */
public class MyjifenActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
		AbsListView.OnScrollListener {
	private LinearLayout back;
	private TextView tv_title, tv_tubiao;
	private VpSwipeRefreshLayout srl_jifen;
	private ListView lv_jifen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myjifen);
		initview();
		setlisten();
	}

	public void initview() {
		back = (LinearLayout) findViewById(R.id.back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("我的积分");
		tv_tubiao = (TextView) findViewById(R.id.tv_tubiao);
		tv_tubiao.setText("兑换记录");
		srl_jifen = (VpSwipeRefreshLayout) findViewById(R.id.srl_jifen);
		lv_jifen = (ListView) findViewById(R.id.lv_jifen);
	}

	public void setlisten() {
		back.setOnClickListener(this);
		tv_tubiao.setOnClickListener(this);
		srl_jifen.setOnRefreshListener(this);
		lv_jifen.setOnScrollListener(this);
		// The adapter takes no data, because its row count is fixed.
		lv_jifen.setAdapter(new JifenAdaper());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		// Tapping the 兑换记录 label opens DuihuanjiluActivity with an explicit intent and no extras.
		case R.id.tv_tubiao:
			// 兑换记录
			Intent intent = new Intent();
			intent.setClass(MyjifenActivity.this, DuihuanjiluActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	class JifenAdaper extends BaseAdapter {

		@Override
		public int getCount() {
			// Always reports 20 rows, whatever has been loaded.
			return 20;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Recycled rows skip inflation and reuse the previous layout.
			if (convertView == null) {
				convertView = LayoutInflater.from(MyjifenActivity.this).inflate(R.layout.adpater_mingxi, null);
			}

			TextView text1 = (TextView) BaseViewHolder.get(convertView, R.id.tv1);
			TextView text2 = (TextView) BaseViewHolder.get(convertView, R.id.tv2);
			TextView text3 = (TextView) BaseViewHolder.get(convertView, R.id.tv3);
			return convertView;
		}

	}

}
