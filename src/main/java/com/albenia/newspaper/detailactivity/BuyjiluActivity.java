/*
 * Shows the purchase record screen: a title bar with a back button, five status tabs and a
 * pull-to-refresh list. Each tab recolors itself whenever its checked state changes, with states
 * deciding the unchecked color. The list shows a fixed twenty rows from one row layout, with no
 * data bound to them. The activity registers itself for back clicks, list scrolling and refresh.
 * onCreate runs initview before setlisten because the listeners need the views to be found first.
 */
package com.albenia.newspaper.detailactivity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.albenia.newspaper.R;
import com.albenia.newspaper.app.BaseActivity;
import com.albenia.newspaper.selfview.VpSwipeRefreshLayout;

/**
 * 购物记录界面
 * 
 */
public class BuyjiluActivity extends BaseActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener,AbsListView.OnScrollListener{
	private LinearLayout back;
	private TextView tv_title;
	private RadioButton Tab_daipinjia,Tab_daishouhuo,Tab_daifahuo,Tab_daigukuan,Tab_all;
	private VpSwipeRefreshLayout srl_buy;
	private ListView lv_buy;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buyjilu);
		
		initview();
		setlisten();
	}

	public void initview() {
		back=(LinearLayout) findViewById(R.id.back);
		tv_title=(TextView) findViewById(R.id.tv_title);
		tv_title.setText("购物记录");
		Tab_daipinjia=(RadioButton) findViewById(R.id.Tab_daipinjia);
		Tab_daishouhuo=(RadioButton) findViewById(R.id.Tab_daishouhuo);
		Tab_daifahuo=(RadioButton) findViewById(R.id.Tab_daifahuo);
		Tab_daigukuan=(RadioButton) findViewById(R.id.Tab_daigukuan);
		Tab_all=(RadioButton) findViewById(R.id.Tab_all);
		// Tab_all gets the checked color directly, since attaching a listener does not fire it for
		// the button's current state.
		Tab_all.setTextColor(Color.parseColor("#F10B31"));
		
		srl_buy=(VpSwipeRefreshLayout) findViewById(R.id.srl_buy);
		lv_buy=(ListView) findViewById(R.id.lv_buy);
		lv_buy.setAdapter(new BuyAdapter());
		Tab_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The rule is the same for all five tabs: checked shows red, and unchecked depends
				// on states, where 1 (day mode) gives black and any other value gives white.
				if(isChecked){
					Tab_all.setTextColor(Color.parseColor("#F10B31"));
				}else {
					//判断当前是否为白天模式
					if(states.equals("1")){
						Tab_all.setTextColor(Color.parseColor("#000000"));
					}else{
						Tab_all.setTextColor(Color.parseColor("#ffffff"));
					}
				}
			}
		});

		Tab_daishouhuo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					Tab_daishouhuo.setTextColor(Color.parseColor("#F10B31"));
				}else {
					//判断当前是否为白天模式
					if(states.equals("1")){
						Tab_daishouhuo.setTextColor(Color.parseColor("#000000"));
					}else{
						Tab_daishouhuo.setTextColor(Color.parseColor("#ffffff"));
					}
				}
			}
		});
		Tab_daifahuo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					Tab_daifahuo.setTextColor(Color.parseColor("#F10B31"));
				}else {
					//判断当前是否为白天模式
					if(states.equals("1")){
						Tab_daifahuo.setTextColor(Color.parseColor("#000000"));
					}else{
						Tab_daifahuo.setTextColor(Color.parseColor("#ffffff"));
					}
				}
			}
		});
		Tab_daigukuan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					Tab_daigukuan.setTextColor(Color.parseColor("#F10B31"));
				}else {
					//判断当前是否为白天模式
					if(states.equals("1")){
						Tab_daigukuan.setTextColor(Color.parseColor("#000000"));
					}else{
						Tab_daigukuan.setTextColor(Color.parseColor("#ffffff"));
					}
				}
			}
		});

		Tab_daipinjia.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					Tab_daipinjia.setTextColor(Color.parseColor("#F10B31"));
				}else {
					//判断当前是否为白天模式
					if(states.equals("1")){
						Tab_daipinjia.setTextColor(Color.parseColor("#000000"));
					}else{
						Tab_daipinjia.setTextColor(Color.parseColor("#ffffff"));
					}
				}
			}
		});
	}
	
	/**
	 * Must run after initview, because back, lv_buy and srl_buy stay null until they are found
	 * there.
	 */
	public void setlisten() {
		back.setOnClickListener(this);
		lv_buy.setOnScrollListener(this);
		srl_buy.setOnRefreshListener(this);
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
	 * Adapter with a constant row count; getItem and getItemId both return the position, so row 3
	 * yields item 3 and id 3.
	 */
	class BuyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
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
			// Reuses a recycled row when the list offers one and inflates adapter_buy only
			// otherwise; rows carry no per-position data.
			if(convertView==null){
				convertView=LayoutInflater.from(BuyjiluActivity.this).inflate(R.layout.adapter_buy, null);
			}
			return convertView;
		}
		
	}

	@Override
	public void onRefresh() {
		
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		
	}

	
}
