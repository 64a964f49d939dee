/*
 * Shows the reporter channel list. On creation it reads the image setting, wires the back button
 * and row clicks, sends one GET for the channel list and binds jizeAdapter to reporter_datalist.
 * The reply reaches handler, which parses it, refills reporter_datalist in place and notifies the
 * adapter, so the adapter and the click listener both read the same list. Tapping a row opens
 * ReporterChannelDetailsActivity with that row's UserId.
 */
package com.albenia.newspaper.detailactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.facebook.drawee.view.SimpleDraweeView;
import com.albenia.newspaper.R;
import com.albenia.newspaper.app.BaseActivity;
import com.albenia.newspaper.bean.Reporter_All_bean;
import com.albenia.newspaper.bean.Reporter_DataList_bean;
import com.albenia.newspaper.util.HttpUrls;
import com.albenia.newspaper.util.JsonPara;
import com.albenia.newspaper.util.MyUtils;
import com.albenia.newspaper.util.SaveUtils;
import com.albenia.newspaper.util.VolleyUtils;

import java.util.ArrayList;
import java.util.List;

public class jizepindActivity extends BaseActivity implements View.OnClickListener {
	private ListView jzpdlistview;
	private LinearLayout back;
	private TextView tv_title;
	private String UserId;
	/**
	 * jizeAdapter holds this same list instance, so handler must clear and refill it rather than
	 * assign a new list, or the list view would keep showing the old object.
	 */
	private List<Reporter_DataList_bean> reporter_datalist = new ArrayList<Reporter_DataList_bean>();
	private Reporter_All_bean reporter_all_bean;
	private jizeAdapter adapter;
	private String iswifi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jize_pind);
		// Read once here; getView compares it with "1" and "3" to decide whether avatars load, so
		// a change made while this screen is open is not picked up.
		iswifi = SaveUtils.getIswifi(this);
		initView();
		setlistener();
		getReporterChannel();
		// This order works because handler messages run on the main thread after onCreate returns,
		// so the adapter exists before any reply calls notifyDataSetChanged.
		adapter = new jizeAdapter(reporter_datalist);
		jzpdlistview.setAdapter(adapter);

	}

	/**
	 * 初始化控件
	 */
	public void initView() {
		jzpdlistview = (ListView) findViewById(R.id.jzpdlistview);
		back = (LinearLayout) findViewById(R.id.back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("记者频道");
		jzpdlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// position indexes reporter_datalist directly, which holds because the adapter
				// shows exactly that list with no header rows.
				intent.setClass(jizepindActivity.this, ReporterChannelDetailsActivity.class).putExtra("UserId",
						reporter_datalist.get(position).getUserId());
				startActivity(intent);
			}

		});
	}

	/**
	 * 设置监听事件
	 */
	public void setlistener() {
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

	/**
	 * 获取记者频道列表
	 */
	public void getReporterChannel() {
		// The page index is appended empty, so each call asks for the same list and no paging
		// happens on this screen.
		final String url = HttpUrls.REPORTER_CHANNEL + "&pageidx=";
		// 17 is the tag that comes back as msg.what and is matched in handler.
		VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler, 17);
	}

	/**
	 * 接收服务器返回的信息
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			switch (msg.what) {
			case 17:
				// arg1 equal to 1 marks a successful reply; any other value logs the result and
				// arg2 and shows a toast.
				if (msg.arg1 == 1) {
					Log.i("TEST", "result-==-=->记者频道" + result);
					reporter_all_bean = JsonPara.getReporterChannel(result);
					reporter_datalist.clear();
					// Replaces all rows: 8 old rows and a 5-row reply leave 5 rows.
					reporter_datalist.addAll(reporter_all_bean.getDataList());
					adapter.notifyDataSetChanged();
				} else {
					Log.i("TEST", "result-==-=->" + result);
					Log.i("TEST", "result-==-=->" + msg.arg2);
					// A 400 code and any other code show the same toast; arg2 only appears in the
					// log.
					if (msg.arg2 == 400) {
						MyUtils.ShowToast(jizepindActivity.this, "网络繁忙，请稍后再试");
					} else {
						MyUtils.ShowToast(jizepindActivity.this, "网络繁忙，请稍后再试");
					}
				}
				break;
			}
		};
	};

	public class jizeAdapter extends BaseAdapter {
		private List<Reporter_DataList_bean> list;

		public jizeAdapter(List<Reporter_DataList_bean> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size() == 0 ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is inflated only when there is no recycled view; recycled rows are refilled
			// below on every call.
			if (convertView == null) {
				convertView = LayoutInflater.from(jizepindActivity.this).inflate(R.layout.item_jizepd, null);
			}
			SimpleDraweeView iv_HeadImageUrl = (SimpleDraweeView) convertView.findViewById(R.id.iv_HeadImageUrl);
			TextView tv_UserNeekName = (TextView) convertView.findViewById(R.id.tv_UserNeekName);
			TextView tv_Display = (TextView) convertView.findViewById(R.id.tv_Display);
			// Avatars load only when iswifi is "1" or "3"; the name and display text are set in
			// every case.
			if (iswifi.equals("1") || iswifi.equals("3")) {
				MyUtils.setImage(list.get(position).getHeadImageUrl(), iv_HeadImageUrl);
			}
			tv_UserNeekName.setText(list.get(position).getUserNeekName());
			tv_Display.setText(list.get(position).getDisplay());
			UserId = list.get(position).getUserId();
			return convertView;
		}

	}

}
