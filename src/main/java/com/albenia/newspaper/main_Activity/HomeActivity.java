/*
 * Hosts the main screen: a four-tab bottom RadioGroup swaps fragments inside
 * R.id.fragment_content, and a sliding left menu holds LeftFragment. The saved states value ("1"
 * or "2") picks the theme, tab icons and label colors in onCreate and initView, and again whenever
 * the broadcast receiver fires. Each tab listener calls one of the setFragment methods, which all
 * go through switchContent; switchContent keeps mContent pointing at the visible fragment and
 * hides it before showing or adding the next one. A push-plugin object follows the activity's
 * start, stop and result callbacks, and the receiver registered in onCreate is unregistered in
 * onDestroy.
 */
package com.albenia.newspaper.main_Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import cn.jpush.android.api.JPluginPlatformInterface;

import com.android.volley.RequestQueue;
import com.baidu.mobstat.StatService;
import com.albenia.newspaper.R;
import com.albenia.newspaper.app.MyApplication;
import com.albenia.newspaper.detailactivity.ChannelManageActivity;
import com.albenia.newspaper.fragment.ActiveFragment;
import com.albenia.newspaper.fragment.LeftFragment;
import com.albenia.newspaper.fragment.NearFragment;
import com.albenia.newspaper.fragment.PersonalFragment;
import com.albenia.newspaper.fragment.homefragment.MainTab01;
import com.albenia.newspaper.selfview.GuideView;
import com.albenia.newspaper.slidemenu.SlidingFragmentActivity;
import com.albenia.newspaper.slidemenu.SlidingMenu;
import com.albenia.newspaper.util.SaveUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class HomeActivity extends SlidingFragmentActivity {
	private RadioGroup main_tab;
	private RadioButton Tab_home, Tab_game, Tab_leitai, Tab_lenvl;
	/**
	 * The fragment currently shown in R.id.fragment_content. switchContent compares the requested
	 * fragment against it and hides it on the next switch, so it has to match what is really
	 * visible.
	 */
	private Fragment mContent;
	private FragmentManager fragmentManager;
	private MainTab01 homeFragment;
	private NearFragment nearFragment;
	private ActiveFragment activeFragment;
	private PersonalFragment personalFragment;
	/**
	 * Taken from MyApplication's shared instance in onCreate.
	 */
	public RequestQueue mQueue;
	Receiver receiver;
	private View home_view2;

	/**
	 * Initial page index passed to MainTab01, parsed from the "CK" intent extra. It stays 0 when
	 * the extra is absent or empty; a value such as "2" gives index 2.
	 */
	int viewpage_id;
	private GuideView guideView;
	private GuideView guideView3;
	private GuideView guideView2;
	private ImageView id_iv_right;
	private TextView text;
	private LinearLayout top2_ll;
	private String FileId;
	private String FileType;
	private String FileUrl;
	private String FileStatus;
	private View view;
	/*
	 * 提示
	 */
	private Dialog dialogBuilder;
	LinearLayout pop_view;
	VideoView popimgVideo;
	ImageView popimgView;
	ImageButton closebt;
	private FrameLayout frameLayout;
	private JPluginPlatformInterface huaweipush;//华为推送
	private int Mark;
	private String iswifi;
	public String states;// 是否夜间模式
	private String adtype;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Mark = SaveUtils.geteMark(this);
		iswifi = SaveUtils.getIswifi(this);
		// Read here and again by the receiver: "1" selects the light theme and icons, "2" the
		// black ones, and any other value leaves both branches untouched.
		states = SaveUtils.getIsDay(this);
		//判断设置主题
		if ("1".equals(states)) {
			// The MIUI call only changes anything on systems that have that window class;
			// elsewhere it returns false with no effect.
			setMiuiStatusBarDarkMode(this,true);
			// setTheme has to run before setContentView, which comes later in this method, so the
			// inflated views pick up the chosen style.
			setTheme(R.style.Light_Theme);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				// The translucent status flag exists only from KITKAT on, hence the version check;
				// it is applied only in the light branch.
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			}
		} else if ("2".equals(states)) {
			setTheme(R.style.Black_Theme);
		}

		// Created here, before onStart, so onStart and onStop find it set when they forward to it.
		huaweipush = new JPluginPlatformInterface(getApplicationContext());
		
		String resultString = getIntent().getStringExtra("CK");
		if (resultString != null && !resultString.equals("")) {
			viewpage_id = Integer.parseInt(resultString);
		}
		// Registered here and unregistered in onDestroy, so the receiver lives for the whole life
		// of this activity.
		setReceive();
		view = LayoutInflater.from(this).inflate(R.layout.activity_home, null);
		setContentView(view);
		mQueue = MyApplication.getInstance().getRequestQueue();

		initView();
		setslidmenu();// 菜单栏
		Log.i("TEST", "savedInstanceState-=-=>" + savedInstanceState);

		fragmentManager = getSupportFragmentManager();
		// Fragments restored with saved state are reused by tag so none is added twice.
		homeFragment = (MainTab01) fragmentManager.findFragmentByTag("1");
		nearFragment = (NearFragment) fragmentManager.findFragmentByTag("2");
		activeFragment = (ActiveFragment) fragmentManager.findFragmentByTag("3");
		personalFragment = (PersonalFragment) fragmentManager.findFragmentByTag("4");
		// Only fragments missing after restoration are created; restored ones keep their state and
		// stay attached under their tags.
		if (nearFragment == null) nearFragment = new NearFragment();
		if (activeFragment == null) activeFragment = new ActiveFragment();
		if (personalFragment == null) personalFragment = new PersonalFragment();
		// setFragment adds homeFragment under tag "1". mContent must point to the visible fragment
		// so the first tab switch hides it rather than leaving it visible.
		mContent = homeFragment;
		// On a fresh start the home fragment is built with viewpage_id and becomes the first
		// visible content.
		if (homeFragment == null) {
			homeFragment = new MainTab01(viewpage_id);
			setFragment();
			mContent = homeFragment;
		} else {
			// After restoration, any of the other three fragments that is attached and not hidden
			// becomes mContent. If several qualify, the last one in this array order wins; if none
			// does, homeFragment stays current.
			for (Fragment f : new Fragment[] { nearFragment, activeFragment, personalFragment }) {
				if (f.isAdded() && !f.isHidden()) {
					mContent = f;
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Forwards the start and stop callbacks (onStop below is the matching call) so the push
		// plugin follows this activity's visibility.
		huaweipush.onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		huaweipush.onStop(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results for request code 10001 are handed to the push plugin.
		if (requestCode == 10001) {
			huaweipush.onActivityResult(this, requestCode, resultCode, data);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Builds a two-step tutorial overlay. guideView2 highlights Tab_lenvl with img_new_task2, and
	 * tapping it hides that overlay and shows guideView3 over Tab_leitai with img_new_task3;
	 * tapping guideView3 just hides it. The receiver's "yindao" command triggers this.
	 */
	private void setGuideView() {
		ImageView iv = new ImageView(this);
		iv.setImageResource(R.drawable.img_new_task2);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		iv.setLayoutParams(params);

		ImageView iv3 = new ImageView(this);
		iv3.setImageResource(R.drawable.img_new_task3);
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		iv3.setLayoutParams(params3);

		// The click callback reads guideView3 at tap time, so that field can be assigned after
		// this builder runs.
		guideView2 = GuideView.Builder.newInstance(this).setTargetView(Tab_lenvl)
				.setCustomGuideView(iv).setRadius(50).setOffset(100, 100)
				.setDirction(GuideView.Direction.LEFT_TOP).setShape(GuideView.MyShape.CIRCULAR)
				.setBgColor(getResources().getColor(R.color.shadow))
				.setOnclickListener(new GuideView.OnClickCallback() {
					@Override
					public void onClickedGuideView() {
						guideView2.hide();
						guideView3.show();
					}
				}).build();

		guideView3 = GuideView.Builder.newInstance(this).setTargetView(Tab_leitai)
				.setOffset(220, 220).setCustomGuideView(iv3)
				.setDirction(GuideView.Direction.BOTTOM).setShape(GuideView.MyShape.CIRCULAR)
				.setRadius(1).setBgColor(getResources().getColor(R.color.shadow))
				.setOnclickListener(new GuideView.OnClickCallback() {
					@Override
					public void onClickedGuideView() {
						 guideView3.hide();
					}
				}).build();
		// Only the first step is shown here; the second appears through guideView2's click
		// callback.
		guideView2.show();
	}

	/**
	 * Binds the tab bar views. For states "1" or "2" it sets the background and the top icons of
	 * Tab_home, Tab_game and Tab_lenvl, while Tab_leitai keeps its layout icon. It then attaches
	 * one checked-change listener per tab.
	 */
	public void initView() {
		home_view2 = findViewById(R.id.home_view2);
		frameLayout = (FrameLayout) findViewById(R.id.fragment_content);
		top2_ll = (LinearLayout) findViewById(R.id.top2_ll);
		id_iv_right = (ImageView) findViewById(R.id.id_iv_right);

		main_tab = (RadioGroup) findViewById(R.id.main_tab);
		Tab_home = (RadioButton) findViewById(R.id.Tab_home);
		// The home tab starts highlighted because homeFragment is the first fragment shown.
		Tab_home.setTextColor(Color.parseColor("#F10B31"));
		Tab_game = (RadioButton) findViewById(R.id.Tab_game);
		Tab_leitai = (RadioButton) findViewById(R.id.Tab_leitai);
		Tab_lenvl = (RadioButton) findViewById(R.id.Tab_lenvl);

		if ("1".equals(states)) {
			home_view2.setBackgroundColor(Color.parseColor("#f1f1f1"));
			Drawable home_drawable = getResources().getDrawable(R.drawable.tab_home);
			// setCompoundDrawables uses the drawable's bounds as they are, so they are set to its
			// minimum size first; without bounds the icon would not draw.
			home_drawable.setBounds(0, 0, home_drawable.getMinimumWidth(),
					home_drawable.getMinimumHeight());
			Tab_home.setCompoundDrawables(null, home_drawable, null, null);
			Drawable location_drawable = getResources().getDrawable(R.drawable.tab_near);
			location_drawable.setBounds(0, 0, location_drawable.getMinimumWidth(),
					location_drawable.getMinimumHeight());
			//NEAR ----> "身边"
			Tab_game.setCompoundDrawables(null, location_drawable, null, null);
			Drawable user_drawable = getResources().getDrawable(R.drawable.tab_active);
			user_drawable.setBounds(0, 0, user_drawable.getMinimumWidth(),
					user_drawable.getMinimumHeight());
			//活动
			Tab_lenvl.setCompoundDrawables(null, user_drawable, null, null);
		} else if ("2".equals(states)) {
			home_view2.setBackgroundColor(Color.parseColor("#545454"));
			Drawable home_drawable = getResources().getDrawable(R.drawable.tab_home_black);
			home_drawable.setBounds(0, 0, home_drawable.getMinimumWidth(),
					home_drawable.getMinimumHeight());
			Tab_home.setCompoundDrawables(null, home_drawable, null, null);
			Drawable location_drawable = getResources().getDrawable(R.drawable.tab_near_black);
			location_drawable.setBounds(0, 0, location_drawable.getMinimumWidth(),
					location_drawable.getMinimumHeight());
			Tab_game.setCompoundDrawables(null, location_drawable, null, null);
			Drawable user_drawable = getResources().getDrawable(R.drawable.tab_active_black);
			user_drawable.setBounds(0, 0, user_drawable.getMinimumWidth(),
					user_drawable.getMinimumHeight());
			Tab_lenvl.setCompoundDrawables(null, user_drawable, null, null);
		}
// 1.资讯首页
		Tab_home.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			@SuppressLint("ResourceAsColor")
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// RadioGroup notifies both the button being checked and the one being unchecked,
				// so this stat event is sent on every change that involves this tab. The recolor
				// and the fragment switch happen only when the tab becomes checked.
				StatService.onEvent(HomeActivity.this, "home0001", "首页",// 统计百度
						1);

				if (isChecked) {
					// Light mode uses black for inactive labels, and any other states value,
					// including "2", uses white. The active label is #F10B31 in both cases.
					if ("1".equals(states)) {
						Tab_home.setTextColor(Color.parseColor("#F10B31"));
						Tab_game.setTextColor(Color.parseColor("#000000"));
						Tab_leitai.setTextColor(Color.parseColor("#000000"));
						Tab_lenvl.setTextColor(Color.parseColor("#000000"));
						setFragment1();
					} else {
						Tab_home.setTextColor(Color.parseColor("#F10B31"));
						Tab_game.setTextColor(Color.parseColor("#ffffff"));
						Tab_leitai.setTextColor(Color.parseColor("#ffffff"));
						Tab_lenvl.setTextColor(Color.parseColor("#ffffff"));
						setFragment1();
					}

				}
			}
		});
// 2.挨着你
		Tab_game.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			@SuppressLint("ResourceAsColor")
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				StatService.onEvent(HomeActivity.this, "near0001", "身边",// 统计百度
						1);
				// When checked, this tab shows nearFragment under tag "2" through setFragment2.
				if (isChecked) {
					if ("1".equals(states)) {
						Tab_game.setTextColor(Color.parseColor("#F10B31"));
						Tab_home.setTextColor(Color.parseColor("#000000"));
						Tab_leitai.setTextColor(Color.parseColor("#000000"));
						Tab_lenvl.setTextColor(Color.parseColor("#000000"));
						setFragment2();
					} else {
						Tab_game.setTextColor(Color.parseColor("#F10B31"));
						Tab_home.setTextColor(Color.parseColor("#FFFFFF"));
						Tab_leitai.setTextColor(Color.parseColor("#FFFFFF"));
						Tab_lenvl.setTextColor(Color.parseColor("#FFFFFF"));
						setFragment2();
					}
				}
			}
		});
// 3.活动
		Tab_leitai.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			@SuppressLint("ResourceAsColor")
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				StatService.onEvent(HomeActivity.this, "activity0001", "活动",// 统计百度
						1);
				// This tab shows activeFragment under tag "3".
				if (isChecked) {
					if ("1".equals(states)) {
						Tab_leitai.setTextColor(Color.parseColor("#F10B31"));
						Tab_home.setTextColor(Color.parseColor("#000000"));
						Tab_game.setTextColor(Color.parseColor("#000000"));
						Tab_lenvl.setTextColor(Color.parseColor("#000000"));
						setFragment3();
					} else {
						Tab_leitai.setTextColor(Color.parseColor("#F10B31"));
						Tab_home.setTextColor(Color.parseColor("#FFFFFF"));
						Tab_game.setTextColor(Color.parseColor("#FFFFFF"));
						Tab_lenvl.setTextColor(Color.parseColor("#FFFFFF"));
						setFragment3();
					}
				}
			}
		});
// 4.个人中心
		Tab_lenvl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			@SuppressLint("ResourceAsColor")
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				StatService.onEvent(HomeActivity.this, "user001", "V2个人中心",// 统计百度
						1);
				// This tab shows personalFragment under tag "4".
				if (isChecked) {
					if ("1".equals(states)) {
						Tab_lenvl.setTextColor(Color.parseColor("#F10B31"));
						Tab_home.setTextColor(Color.parseColor("#000000"));
						Tab_game.setTextColor(Color.parseColor("#000000"));
						Tab_leitai.setTextColor(Color.parseColor("#000000"));
						setFragment4();
					} else {
						Tab_lenvl.setTextColor(Color.parseColor("#F10B31"));
						Tab_home.setTextColor(Color.parseColor("#FFFFFF"));
						Tab_game.setTextColor(Color.parseColor("#FFFFFF"));
						Tab_leitai.setTextColor(Color.parseColor("#FFFFFF"));
						setFragment4();
					}

				}
			}

		});
	}

	// 菜单栏
	public void setslidmenu() {
		// setBehindContentView runs before the transaction, so the left menu layout is attached
		// when LeftFragment is placed into R.id.fram_left. Using replace leaves one fragment in
		// that container even if this method runs again.
		setBehindContentView(R.layout.leftmenu);
		Fragment leftfragment = new LeftFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.fram_left, leftfragment).commit();
		// 设置slidingmenu视图的相关的属性
		SlidingMenu menu = getSlidingMenu();
		// 设置滑入模式
		menu.setMode(0);
		// 设置触摸的模式
		menu.setTouchModeAbove(2);
		// 设置阴影的宽度
		menu.setShadowWidthRes(R.dimen.shadow_width);
		// 设置阴影的图片
		menu.setShadowDrawable(R.drawable.shadow);
		// 设置slidingmenu滑出时主页面显示的剩余宽度
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// 设置滑动的时候主页面颜色的渐变值
		menu.setFadeDegree(0.35f);
	}

	// 设置fragment
	public void setFragment() {
		// 将第一个添加到FrameLayout中
		fragmentManager.beginTransaction().add(R.id.fragment_content, homeFragment, "1").commit();
	}

	// 点击button事件---左滑出菜单
	public void showLeftMenu(View view) {
		// Opens the sliding menu configured in setslidmenu; the View argument is not read.
		getSlidingMenu().showMenu();
	}

	// 点击button事件---打开频道管理页面
	public void showRightMenu(View view) {
		// Opens ChannelManageActivity as a separate screen rather than a sliding menu.
		startActivity(new Intent(this, ChannelManageActivity.class));
	}

	// 设置选择首页
	public void setFragment1() {
		// Callers pass mContent as the fragment to hide, so the visible fragment is the one that
		// gets hidden.
		switchContent(mContent, homeFragment, "1");
	}

	// 设置选择本地
	public void setFragment2() {
		switchContent(mContent, nearFragment, "2");
	}

	// 设置选择活动
	public void setFragment3() {
		switchContent(mContent, activeFragment, "3");
	}

	// 设置选择个人中心
	public void setFragment4() {
		switchContent(mContent, personalFragment, "4");
	}

	/**
	 * Fragment切换
	 * 
	 * @param from
	 * @param to
	 * @param tag
	 */
	public void switchContent(Fragment from, Fragment to, String tag) {
		// Re-selecting the visible fragment does nothing. Otherwise mContent is updated first, and
		// the tag then decides between adding and showing. Example: moving from home to the near
		// tab for the first time finds nothing under "2", so home is hidden and nearFragment is
		// added. A later return to "2" only hides and shows, so the fragment keeps its state.
		if (mContent != to) {
			mContent = to;
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			// A fragment is added only when none is registered under its tag; this keeps the same
			// tab from being added to the container twice.
			if (fragmentManager.findFragmentByTag(tag) == null) {
				// 判断是否添加
				Log.i("TEST", "11111111");
				// 隐藏当前的fragment，add下一个到Activity中
				transaction.hide(from).add(R.id.fragment_content, to, tag).commit();
			} else {
				Log.i("TEST", "222222222");
				// 隐藏当前的fragment，显示下一个
				transaction.hide(from).show(to).commit();
			}
		} else {
			Log.i("TEST", "33333333");
		}
	}

	/**
	 * 创建广播
	 */
	public void setReceive() {
		// The filter lists four actions, but onReceive tells requests apart by the "guangbo"
		// extra, not by the action.
		receiver = new Receiver();
		// 创建过滤器
		IntentFilter intentFilter = new IntentFilter();
		// 添加动作
		intentFilter.addAction("change_Theme");
		intentFilter.addAction("change_yindao");
		intentFilter.addAction("change_finish");
		intentFilter.addAction("change_close");
		// 注册广播
		registerReceiver(receiver, intentFilter);
	}

	/**
	 * On every broadcast it re-reads states, acts on the "guangbo" command, then reapplies the tab
	 * styling for the current states value.
	 */
	class Receiver extends BroadcastReceiver {

		@SuppressLint("NewApi")
		@Override
		public void onReceive(Context context, Intent intent) {
			states = SaveUtils.getIsDay(context);
			// "yindao" starts the guide overlay, "finish" and "close" both end the activity, and
			// any other value only restyles the tabs.
			if (intent.getStringExtra("guangbo").equals("yindao")) {
				setGuideView();
			} else if (intent.getStringExtra("guangbo").equals("finish")) {
				finish();
			} else if (intent.getStringExtra("guangbo").equals("close")) {
				finish();
			}
			// Unlike initView, this branch also sets the tab bar background and resets every label
			// color, with the home label in #F10B31 whichever tab is checked.
			if ("1".equals(states)) {
				home_view2.setBackgroundColor(Color.parseColor("#f1f1f1"));
				Drawable home_drawable = getResources().getDrawable(R.drawable.tab_home);
				home_drawable.setBounds(0, 0, home_drawable.getMinimumWidth(),
						home_drawable.getMinimumHeight());
				Tab_home.setCompoundDrawables(null, home_drawable, null, null);
				Drawable location_drawable = getResources().getDrawable(R.drawable.tab_near);
				location_drawable.setBounds(0, 0, location_drawable.getMinimumWidth(),
						location_drawable.getMinimumHeight());
				Tab_game.setCompoundDrawables(null, location_drawable, null, null);
				Drawable user_drawable = getResources().getDrawable(R.drawable.tab_active);
				user_drawable.setBounds(0, 0, user_drawable.getMinimumWidth(),
						user_drawable.getMinimumHeight());
				Tab_lenvl.setCompoundDrawables(null, user_drawable, null, null);
				main_tab.setBackgroundColor(Color.parseColor("#FFFFFF"));
				Tab_home.setTextColor(Color.parseColor("#F10B31"));
				Tab_game.setTextColor(Color.parseColor("#000000"));
				Tab_leitai.setTextColor(Color.parseColor("#000000"));
				Tab_lenvl.setTextColor(Color.parseColor("#000000"));
			} else if ("2".equals(states)) {
				home_view2.setBackgroundColor(Color.parseColor("#545454"));
				Drawable home_drawable = getResources().getDrawable(R.drawable.tab_home_black);
				home_drawable.setBounds(0, 0, home_drawable.getMinimumWidth(),
						home_drawable.getMinimumHeight());
				Tab_home.setCompoundDrawables(null, home_drawable, null, null);
				Drawable location_drawable = getResources().getDrawable(R.drawable.tab_near_black);
				location_drawable.setBounds(0, 0, location_drawable.getMinimumWidth(),
						location_drawable.getMinimumHeight());
				Tab_game.setCompoundDrawables(null, location_drawable, null, null);
				Drawable user_drawable = getResources().getDrawable(R.drawable.tab_active_black);
				user_drawable.setBounds(0, 0, user_drawable.getMinimumWidth(),
						user_drawable.getMinimumHeight());
				Tab_lenvl.setCompoundDrawables(null, user_drawable, null, null);
				main_tab.setBackgroundColor(Color.parseColor("#222222"));
				Tab_home.setTextColor(Color.parseColor("#F10B31"));
				Tab_game.setTextColor(Color.parseColor("#ffffff"));
				Tab_leitai.setTextColor(Color.parseColor("#ffffff"));
				Tab_lenvl.setTextColor(Color.parseColor("#ffffff"));
			}
		}
	}

	@Override
	public void onDestroy() {
		Log.i("TEST", "homeactivity_destroy-=->");
		super.onDestroy();
		// Pairs with registerReceiver in setReceive. Because it is removed only here, the receiver
		// keeps working while the activity is stopped in the background.
		unregisterReceiver(receiver);
	}

	/**
	 * Time of the last back press that showed the exit toast; it is 0 until the first press.
	 */
	private long mExitTime;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Two back presses within 2000 ms are needed to finish. Example: a press at 10000 ms
			// with mExitTime 0 gives a gap of 10000, which is above 2000, so the toast shows and
			// mExitTime becomes 10000. A press at 11500 ms gives a gap of 1500, so the activity
			// finishes.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();

			} else {
				finish();
			}
			// Back is consumed in both branches, so the first press never falls through to the
			// default handling that would close the activity.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	 public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean darkmode) {
	        boolean result = false;
	        Class clazz = activity.getWindow().getClass();
	        try {
	            // The class is looked up by name through reflection. Where it does not exist,
	            // Class.forName throws, the catch logs it, and the method returns false.
	            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
	            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
	            // The field is static, so the object passed to getInt is ignored.
	            int darkModeFlag = field.getInt(layoutParams);
	            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
	            // setExtraFlags takes a value and a mask. Passing the flag as the value turns dark
	            // status bar mode on; passing 0 with the same mask turns it off.
	            extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
	            result = true;
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        return result;
	    }

}
