/*
 * Runs the channel management screen, where two tabs swap a subscribed-channels fragment and a
 * channel-edit fragment into one container. Stored settings are read in onCreate, and isDay picks
 * the light or dark colours both at setup and on every tab click. Every swap goes through
 * startFragmentAdd, which tags each fragment with its class name. MARK remembers the last tab
 * chosen, and onBackPressed sends a "change_pindao" broadcast whose extras depend on it after the
 * normal back handling.
 */
package com.albenia.newspaper.detailactivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.albenia.newspaper.R;
import com.albenia.newspaper.fragment.channel.ChannelPickFragment;
import com.albenia.newspaper.fragment.channel.ChannelSubFragment;
import com.albenia.newspaper.selfview.GuideView;
import com.albenia.newspaper.util.SaveUtils;

/**
 * Title:ChannelManageActivity
 * Description:频道管理的主要页面
 */
public class ChannelManageActivity extends FragmentActivity implements android.view.View.OnClickListener {
	private LinearLayout lin_channel;
	private View home_view4;
	private View home_view2;
	private LinearLayout back;
	private TextView tv_title;
	private LinearLayout pin_dingyu;
	private LinearLayout pin_bianji;
	private TextView tv_pin_dingyu;
	private TextView tv_pin_bianji;
	private TextView backs;
	private ScrollView gra_scrollview;
	private String isMeng;
	private int flag;
	private String isfirst;// 判断是否是第一次进入
	private GuideView guideView;
	private boolean hadIntercept;
	/**
	 * 0 after the subscribe tab and 1 after the edit tab; as an int field it starts at 0, so
	 * pressing back before any tab click takes the subscribe branch.
	 */
	private int MARK;
	private String isDay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_right);

		// initview reads isDay to colour the views, so these settings must be loaded before it
		// runs.
		isMeng = SaveUtils.getIsMeng(this);
		flag = SaveUtils.geteFlag(this);
		isDay = SaveUtils.getIsDay(this);
		initview();
		if (isMeng.equals("2")) {

		}
	}

	/**
	 * Sets the whole window's alpha (0.0 transparent to 1.0 opaque) and turns on FLAG_DIM_BEHIND
	 * so the content behind the window is dimmed.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		getWindow().setAttributes(lp);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}

	private void initview() {
		lin_channel = (LinearLayout) findViewById(R.id.lin_channel);
		home_view4 = findViewById(R.id.channel_view);
		home_view2 = findViewById(R.id.home_view2);
		backs = (TextView) findViewById(R.id.backs);
		back = (LinearLayout) findViewById(R.id.back);
		back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("频道管理");
		pin_dingyu = (LinearLayout) findViewById(R.id.pin_dingyu);
		pin_bianji = (LinearLayout) findViewById(R.id.pin_bianji);
		tv_pin_dingyu = (TextView) findViewById(R.id.tv_pin_dingyu);
		tv_pin_bianji = (TextView) findViewById(R.id.tv_pin_bianji);
		pin_dingyu.setOnClickListener(this);
		pin_bianji.setOnClickListener(this);
		// Only "1" and "2" recolour the views; any other stored value keeps the layout's own
		// colours.
		if (isDay.equals("1")) {
			tv_title.setTextColor(Color.parseColor("#7d2424"));
			lin_channel.setBackgroundColor(Color.parseColor("#ffffff"));
			home_view4.setBackgroundColor(Color.parseColor("#fbfaf9"));
			home_view2.setBackgroundColor(Color.parseColor("#E8EBF0"));
		} else if (isDay.equals("2")) {
			tv_pin_dingyu.setTextColor(Color.parseColor("#ba4343"));
			tv_title.setTextColor(Color.parseColor("#ba4343"));
			lin_channel.setBackgroundColor(Color.parseColor("#222222"));
			home_view4.setBackgroundColor(Color.parseColor("#181818"));
			home_view2.setBackgroundColor(Color.parseColor("#545454"));
			tv_pin_bianji.setTextColor(Color.parseColor("#939393"));
		}
		// The subscribe tab is shown first. Passing false keeps it off the back stack, like every
		// call in this class.
		ChannelSubFragment channelSubFragment = new ChannelSubFragment();
		/* 添加频道fragment */
		startFragmentAdd(channelSubFragment, R.id.content_frame, false);

	}

	@Override
	public void onClick(View v) {
		// Each tab click sets its own label to the highlight colour and the other label to the
		// plain colour, then replaces the container's fragment and records the tab in MARK.
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.pin_dingyu:// 订阅频道
			if (isDay.equals("1")) {
				tv_pin_dingyu.setTextColor(Color.parseColor("#802a2a"));
				tv_pin_bianji.setTextColor(Color.parseColor("#333333"));
			} else if (isDay.equals("2")) {
				tv_pin_dingyu.setTextColor(Color.parseColor("#ba4343"));
				tv_pin_bianji.setTextColor(Color.parseColor("#939393"));
			}
			startFragmentAdd(new ChannelSubFragment(), R.id.content_frame, false);
			MARK = 0;
			break;

		case R.id.pin_bianji:// 频道编辑
			if (isDay.equals("1")) {
				tv_pin_bianji.setTextColor(Color.parseColor("#802a2a"));
				tv_pin_dingyu.setTextColor(Color.parseColor("#333333"));
			} else if (isDay.equals("2")) {
				tv_pin_bianji.setTextColor(Color.parseColor("#ba4343"));
				tv_pin_dingyu.setTextColor(Color.parseColor("#939393"));
			}

			startFragmentAdd(new ChannelPickFragment(), R.id.content_frame, false);
			MARK = 1;
			break;
		}
	}

	/**
	 * Reads the stored first-visit flag. If it is "1", it is saved as "2", so only the first call
	 * sees "1".
	 */
	public void istrue() {
		isfirst = SaveUtils.getshouye(this);
		if (isfirst.equals("1")) {
			SaveUtils.Saveshouye(this, "2");
		} else if (isfirst.equals("2")) {

		}

	}

	/**
	 * Looks up a fragment already tagged with the new fragment's class name. If one exists, any
	 * back stack entry with that name is popped, including the entry itself. Then the new fragment
	 * replaces whatever is in the container. commitAllowingStateLoss lets the commit go ahead even
	 * after state was saved. No call here sets toStartHistory, so the back stack stays empty and
	 * back leaves the activity.
	 */
	private void startFragmentAdd(Fragment toFragment,
			int content_id_main_right, boolean toStartHistory) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		Fragment to_fragment = fragmentManager.findFragmentByTag(toFragment
				.getClass().getName());
		if (to_fragment != null) {
			for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
				FragmentManager.BackStackEntry entry = fragmentManager
						.getBackStackEntryAt(i);
				if (toFragment.getClass().getName().equals(entry.getName())) {
					fragmentManager.popBackStack(entry.getName(),
							FragmentManager.POP_BACK_STACK_INCLUSIVE);
				}
			}
		}
		if (toStartHistory) {
			fragmentTransaction.addToBackStack(toFragment.getClass().getName());
		}
		fragmentTransaction.replace(content_id_main_right, toFragment,
				toFragment.getClass().getName()).commitAllowingStateLoss();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// isMeng is read again on every resume because the stored value may change while the
		// screen is hidden.
		isMeng = SaveUtils.getIsMeng(this);
		if (isMeng.equals("2")) {

		}

	}

	@Override
	public void onBackPressed() {
		// The default back handling runs first; the broadcast is sent afterwards either way.
		super.onBackPressed();
		if (MARK==1) {
			System.out.println("进了返回键...");
			Intent intent = new Intent();
			intent.setAction("change_pindao");
			intent.putExtra("guangbo", "pindao");
			intent.putExtra("guangbo", "bianji");
			sendBroadcast(intent);
		}else{
			Intent intent = new Intent();
			intent.setAction("change_pindao");
			intent.putExtra("guangbo", "pindao");
			sendBroadcast(intent);
		}

	}


}
