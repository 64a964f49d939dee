/*
 * Builds the settings screen in code, adding one inflated row per option to the layouts container.
 * Each row's tag holds an ItemId constant and the activity is its click listener, so onClick
 * dispatches on that tag, while the logout button is handled by its view id and shown only when a
 * user is logged in. Night mode, text size and cache values are read from NewsManager when each
 * row is built and written back through it, and the text size and cache rows keep their value
 * TextViews in fields so they can be refreshed later.
 */
package com.albenia.newspaper.ui.mine;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.albenia.newspaper.NewsAppHelper;
import com.albenia.newspaper.NewsManager;
import com.albenia.newspaper.R;
import com.albenia.newspaper.database.SharedPref.NewsSharedPrefrence;
import com.albenia.newspaper.ui.TAlert;
import com.albenia.newspaper.ui.base.TBufferActivity;
import com.albenia.newspaper.util.ToastUtil;

public class SettingActivity extends TBufferActivity {

	/**
	 * Kept so clearCache can reset the shown cache size.
	 */
	TextView tv_cache;
	/**
	 * Kept so the text size dialog callback can show the new size.
	 */
	TextView txt_size;
	TextView txt_version;
	LinearLayout layouts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
	}

	@Override
	public void init() {

	}

	@Override
	public void initView() {
		setTitle("设置");
		displayHomeAsUpDirctor();

		layouts = (LinearLayout) findViewById(R.id.layouts);
		layouts.addView(createViewModeItemView("阅读新闻夜间模式", ItemId.NIGHTMODE));
		layouts.addView(createTextSizeItemView("字号", ItemId.TEXTSIZE));
		layouts.addView(createCacheItemView("清理图片缓存", ItemId.CACHE));
		layouts.addView(createVersionItemView("版本号", ItemId.VERSION));
		layouts.addView(createSplitItemView());

		layouts.addView(createCustomItemView("建议反馈", true, ItemId.FEEDBACK));

		if (NewsManager.get().isUserLogin()) {
			findViewById(R.id.logout).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// Logout needs both a login user and the logged-in flag; any other click falls through to
		// tag dispatch.
		if (v.getId() == R.id.logout && NewsManager.get().getLoginUser() != null && NewsManager.get().isUserLogin()) {
			exit();
		} else {
			int id = -1;
			try {
				// A view with no tag makes the unboxing throw; it is caught, id stays -1, and the
				// switch does nothing.
				id = (Integer) v.getTag();
			} catch (Exception e) {
				e.printStackTrace();
			}
			switch (id) {
			case ItemId.FEEDBACK:
				startActivity(new Intent(context, FeedbackActivity.class));
				break;
			case ItemId.CACHE:// 清除缓存
				clearCache();
				break;
			case ItemId.TEXTSIZE:
				TAlert.showTextSizeAlert(context, NewsManager.get().getNewsDetailTextSize(), new TAlert.OnAlertSelectId() {
					@Override
					public void onClick(int whichButton) {
						// whichButton is stored as the text size setting, and the row label is
						// refreshed from the same value.
						NewsManager.get().setNewsDetailTextSize(whichButton);
						txt_size.setText(NewsAppHelper.getCurrentNewsTextSize(whichButton));
					}
				});
				break;
			case ItemId.NIGHTMODE:
				// A click on the row only shows a toast; the toggle inside the row is what changes
				// the mode.
				ToastUtil.show(this, "新闻详情夜间浏览模式设置");
				break;
			default:
				break;
			}
		}
	}

	private void exit() {
		TAlert.showAlert(context, "", null, "注销", new TAlert.OnAlertSelectId() {

			@Override
			public void onClick(int whichButton) {
				// Only button 0 logs out and closes the screen; any other choice leaves the state
				// unchanged.
				switch (whichButton) {
				case 0:
					NewsManager.get().logout();
					finish();
					break;
				}
			}
		}, null, 0);
	}

	@Override
	public void initData() {

	}

	/**
	 * 创建自定义视图布局
	 * 
	 * @param name
	 *            名称
	 * @param id
	 *            标签id
	 */
	private View createCustomItemView(String name, boolean isShowLine, int id) {
		// Shared base for every row: sets the label, shows or hides the bottom line, and stores
		// the id tag that onClick dispatches on.
		View view = LayoutInflater.from(this).inflate(R.layout.layout_setting_item, null);
		TextView txtName = (TextView) view.findViewById(R.id.name);
		txtName.setText(name);
		view.findViewById(R.id.bottomline).setVisibility(isShowLine ? View.VISIBLE : View.GONE);
		view.setTag(id);
		view.setOnClickListener(this);
		return view;
	}

	private View createViewModeItemView(String name, int id) {
		View v = createCustomItemView(name, true, id);
		LinearLayout con = (LinearLayout) v.findViewById(R.id.continear);
		v.findViewById(R.id.arrowImg).setVisibility(View.GONE);
		ToggleButton s = new ToggleButton(v.getContext());
		s.setBackgroundColor(getResources().getColor(R.color.transparent));
		s.setButtonDrawable(R.drawable.checkbox_iphone);
		s.setPadding(0, 0, 0, 0);
		// LayoutParams sizes are in pixels, so the toggle is 58 px high whatever the screen
		// density.
		s.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 58));
		s.setText("");
		s.setTextOff("关");
		s.setTextOn("开");
		con.addView(s);
		v.setOnClickListener(this);
		// The stored state is applied before the listener is attached, so setting it does not
		// write it back.
		s.setChecked(NewsManager.get().getNewsDetailViewMode());
		s.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				NewsManager.get().setNewsDetailViewMode(isChecked);
			}
		});
		return v;
	}

	private View createWIFIItemView(String name, int id) {
		View v = createCustomItemView(name, true, id);
		LinearLayout con = (LinearLayout) v.findViewById(R.id.continear);
		v.findViewById(R.id.arrowImg).setVisibility(View.GONE);
		Switch s = new Switch(v.getContext());
		con.addView(s);
		// Clears the row listener, so only the switch itself reacts here.
		v.setOnClickListener(null);
		// Reads through NewsSharedPrefrence but writes through NewsManager.
		s.setChecked(NewsSharedPrefrence.isOnlyWifiLoading());
		s.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				NewsManager.get().setOnlyWifiLoading(isChecked);
			}
		});
		return v;
	}

	private View createCacheItemView(String name, int id) {
		View v = createCustomItemView(name, true, id);
		LinearLayout con = (LinearLayout) v.findViewById(R.id.continear);
		v.findViewById(R.id.arrowImg).setVisibility(View.GONE);
		tv_cache = new TextView(v.getContext());
		ImageView iv = new ImageView(context);
		iv.setImageResource(R.drawable.me_btn_goto_normal);
		iv.setPadding(10, 0, 0, 0);
		con.addView(tv_cache);
		con.addView(iv);

		tv_cache.setText(NewsManager.get().getCacheData());
		return v;
	}

	private View createTextSizeItemView(String name, int id) {
		View v = createCustomItemView(name, true, id);
		LinearLayout con = (LinearLayout) v.findViewById(R.id.continear);
		v.findViewById(R.id.arrowImg).setVisibility(View.GONE);
		txt_size = new TextView(v.getContext());
		ImageView iv = new ImageView(context);
		iv.setImageResource(R.drawable.me_btn_goto_normal);
		iv.setPadding(10, 0, 0, 0);
		con.addView(txt_size);
		con.addView(iv);

		// The stored text size is turned into the label text by the same helper the dialog
		// callback uses.
		String str = NewsAppHelper.getCurrentNewsTextSize(NewsManager.get().getNewsDetailTextSize());
		txt_size.setText(str);
		return v;
	}
	
	private View createVersionItemView(String name, int id) {
		// No bottom line here, since the split view is added right after this row.
		View v = createCustomItemView(name, false, id);
		LinearLayout con = (LinearLayout) v.findViewById(R.id.continear);
		v.findViewById(R.id.arrowImg).setVisibility(View.GONE);
		txt_version = new TextView(v.getContext());
		con.addView(txt_version);
		showVersionInfo();
		return v;
	}

	private View createSplitItemView() {
		View v = new View(this);
		// A 40 px spacer row that takes no clicks.
		v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 40));
		v.setBackgroundResource(R.drawable.list_bgg);
		return v;
	}

	private void clearCache() {
		NewsManager.get().clearCache();
		// The label is set directly rather than re-read from NewsManager.
		tv_cache.setText("0.0M");
		ToastUtil.show(context, "缓存清除完成");
	}

	private void showVersionInfo() {
		PackageManager manager = context.getPackageManager();
		String info;
		try {
			// On NameNotFoundException the version label stays empty.
			info = "V" + manager.getPackageInfo(context.getPackageName(), 0).versionName;
			txt_version.setText(info);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Tag values stored on the rows; VERSION has no case in onClick, so a click on that row does
	 * nothing.
	 */
	static class ItemId{
		public static final int PUSH = 1;
		public static final int OFFLINE = 3;
		public static final int WIFI = 4;
		public static final int CACHE = 5;
		public static final int FEEDBACK = 6;
		public static final int SCALE = 7;
		public static final int ABOUT = 8;
		public static final int VERSION = 9;
		public static final int TEXTSIZE = 16;//字号
		public static final int NIGHTMODE = 17;//夜间模式
	}
}
