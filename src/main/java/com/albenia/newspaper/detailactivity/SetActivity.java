/*
 * Builds and drives a settings screen covering the day/night theme, font and text-size labels,
 * cache size and clearing, password change or login, an about page, an update check and logout.
 * onCreate reads the saved preferences through SaveUtils, sends a GET for the server's version
 * (reply code 18), reads the installed versionName and then binds the views and listeners. Network
 * replies arrive on the handler, keyed by the code passed to VolleyUtils: 18 stores the server
 * version parts and download URL, and 20 finishes a logout. The version comparison on tap only
 * works once reply 18 has filled version_split. Two inner PopupWindow classes dim the activity
 * window while they are shown and restore it when dismissed.
 */
package com.albenia.newspaper.detailactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.baidu.mobstat.StatService;
import com.albenia.newspaper.R;
import com.albenia.newspaper.app.BaseActivity;
import com.albenia.newspaper.util.HttpUrls;
import com.albenia.newspaper.util.MyUtils;
import com.albenia.newspaper.util.SaveUtils;
import com.albenia.newspaper.util.VolleyUtils;

import java.io.File;
import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置界面
 */
public class SetActivity extends BaseActivity implements OnClickListener {
	LinearLayout			back;
	RelativeLayout			relative_banben;
	LinearLayout			relative_gy;
	LinearLayout			ly_pwd;
	private Context			mContext;
	private TextView		tv_tvsize;
	private TextView		tv_title;
	private SelectPicPopupWindow	popupWindow;					// 清除缓存弹窗
	private RelativeLayout			ly_tvsize,ly_clean;
	private LinearLayout			ly_newversion,ly_readms;
	private int						ver1;
	private int						ver2;
	private int						ver3;
	private int						ver4;
	/**
	 * The major, minor and patch parts of the installed versionName, set by getVersion and parsed
	 * to ints only when the version row is tapped.
	 */
	private String					app_ver1;
	private String					app_ver2;
	private String					app_ver3;
	private String					app_ver4;
	/**
	 * The installed versionName, shown in text_sion; getVersion must run before initView or the
	 * label gets null.
	 */
	private String					version;
	private String					str_version2;
	/**
	 * The server version split on dots; it stays null until reply 18 parses, and the version-row
	 * click checks for null to avoid comparing before the reply.
	 */
	private String					version_split[];
	private versionPopupWindow		popupWindow_version;			// 版本弹窗
	/**
	 * The download address from the same server reply, opened by the confirm button in dialog().
	 */
	private String					download_url;
	private TextView				text_sion;
	/**
	 * The code treats "2" as night mode: dark colours, Black_Theme and the "up" toggle icon; any
	 * other value means day.
	 */
	private String					isDay;
	private ImageView				iv_turn;						// 日夜转换
	private TextView	tv_type,font_size,font_them,font_huan;
	/**
	 * Only "2" stops the version popup from dimming the window.
	 */
	private String						isMeng;
	/**
	 * "2" selects the FZLTXIHJW font asset for the three labels; any other value selects
	 * FZSTGB_YS.
	 */
	private String						ischange;
	private Button						bu_tuichu;
	/**
	 * An empty string means no one is logged in; this hides the logout button and blocks the
	 * logout request.
	 */
	private String						token;
	private String						uid;
	private static TextView				tv_clear;
	private ImageView set_img;
	View view;
	private View view1,home_view2;
	private String newVersion;
	private int MARK=0;
	/**
	 * Preferences are read before initView because it branches on them, and the server request
	 * goes out first so its reply can arrive while the screen is built.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		view=LayoutInflater.from(this).inflate(R.layout.activity_set, null);
		setContentView(view);
		token = SaveUtils.getToken(this);
		uid = SaveUtils.getUserId(this);
		isDay = SaveUtils.getIsDay(this);
		isMeng = SaveUtils.getIsMeng(this);
		ischange=SaveUtils.getIsTextChange(this);
		getVerSion();
		getVersion();
		initView(view);
		setListener();

	}

	/**
	 * Binds the views, then styles them from the saved preference strings read in onCreate; it
	 * must run before setListener, which uses the bound fields.
	 */
	public void initView(View view) {
		set_img=(ImageView)view.findViewById(R.id.set_img);
		home_view2=view.findViewById(R.id.home_view2);
		view1=view.findViewById(R.id.view1);
		tv_type=(TextView)view.findViewById(R.id.tv_type);
		font_size=(TextView)view.findViewById(R.id.font_size);
		font_them=(TextView)view.findViewById(R.id.font_them);
		font_huan=(TextView)view.findViewById(R.id.font_huan);
		
		iv_turn = (ImageView) view.findViewById(R.id.iv_turn);
		back = (LinearLayout) view.findViewById(R.id.back);
		ly_tvsize = (RelativeLayout) view.findViewById(R.id.ly_tvsize);
		ly_pwd = (LinearLayout) view.findViewById(R.id.ly_pwd);
		relative_gy = (LinearLayout) view.findViewById(R.id.relative_gy);
		relative_banben = (RelativeLayout) view.findViewById(R.id.relative_banben);
		text_sion = (TextView) view.findViewById(R.id.text_sion);
		text_sion.setText(version);
		ly_clean=(RelativeLayout) view.findViewById(R.id.ly_clean);
		tv_clear=(TextView)findViewById(R.id.tv_clear);
		try {
			// Shows the combined internal and external cache size; any exception is only printed,
			// so the label keeps its layout text.
			tv_clear.setText(DataCleanManager.getTotalCacheSize(this));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		if (ischange.equals("2")) {
			Typeface fontFace = Typeface.createFromAsset(getAssets(), "font/FZLTXIHJW.ttf");
			font_size.setTypeface(fontFace);
			font_them.setTypeface(fontFace);
			font_huan.setTypeface(fontFace);
		}else {
			Typeface fontFace = Typeface.createFromAsset(getAssets(), "font/FZSTGB_YS.ttf");
			font_size.setTypeface(fontFace);
			font_them.setTypeface(fontFace);
			font_huan.setTypeface(fontFace);
		}

		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText("设置");
		tv_tvsize = (TextView) findViewById(R.id.tv_tvsize);
		bu_tuichu = (Button) findViewById(R.id.bu_tuichu);
		// The logout button is visible only while a token is stored.
		if(token.equals(""))
		{
			bu_tuichu.setVisibility(View.GONE);
		}else
		{
			bu_tuichu.setVisibility(View.VISIBLE);
		}
		// Night mode swaps the logo and toggle icon and sets dark backgrounds; day mode uses the
		// light variants.
		if (isDay.equals("2")) {
			Drawable btnDrawable2 = getResources().getDrawable(R.drawable.icon_logo_black);
			set_img.setBackgroundDrawable(btnDrawable2);
			view1.setBackgroundColor(Color.parseColor("#181818"));
			home_view2.setBackgroundColor(Color.parseColor("#545454"));
			iv_turn.setBackgroundResource(R.drawable.icon_turn_up);
		} else {
			Drawable btnDrawable2 = getResources().getDrawable(R.drawable.icon_logo);
			set_img.setBackgroundDrawable(btnDrawable2);
			home_view2.setBackgroundColor(Color.parseColor("#f1f1f1"));
			view1.setBackgroundColor(Color.parseColor("#fbfaf9"));
			iv_turn.setBackgroundResource(R.drawable.icon_turn_off);
		}
		
		// Values other than "1" or "2" leave the font label unchanged, and the same holds for
		// "1"–"3" in the size label below.
		if(textChange.equals("1")){
			tv_type.setText("兰亭宋");
		}else if(textChange.equals("2")){
			tv_type.setText("兰亭黑");
		}
		
		if (textsizeStates.equals("1")) {
			tv_tvsize.setText("大字号");
		} else if (textsizeStates.equals("2")) {
			tv_tvsize.setText("中字号");
		} else if (textsizeStates.equals("3")) {
			tv_tvsize.setText("小字号");
		}

	}

	public void setListener() {
		back.setOnClickListener(this);
		iv_turn.setOnClickListener(this);
		ly_tvsize.setOnClickListener(this);
		ly_clean.setOnClickListener(this);
		ly_pwd.setOnClickListener(this);
		relative_gy.setOnClickListener(this);
		relative_banben.setOnClickListener(this);
		bu_tuichu.setOnClickListener(this);
	}

	/**
	 * Dims the whole activity window: for example, 0.5f makes it half transparent; FLAG_DIM_BEHIND
	 * is added each time and never cleared here.
	 */
	@Override
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		this.getWindow().setAttributes(lp);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}

	/**
	 * A single handler for every row registered in setListener, dispatching on view id; the Intent
	 * is created up front and reused by whichever branch starts a screen or sends a broadcast.
	 */
	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.ly_tvsize:
				intent.setClass(SetActivity.this, TextSizeActivity.class);
				startActivity(intent);
				break;
			case R.id.iv_turn:
				StatService.onEvent(this, "night0001", "夜间模式", 1);
				// Flips the saved isDay value, applies the matching style and recreates the
				// activity, so onCreate reads the new value and restyles every view.
				if (isDay.equals("2")) {
					iv_turn.setBackgroundResource(R.drawable.icon_turn_off);
					setTheme(R.style.Light_Theme);
					SaveUtils.SaveIsDay(this, "1");
					recreate();
				} else {
					iv_turn.setBackgroundResource(R.drawable.icon_turn_up);
					setTheme(R.style.Black_Theme);
					SaveUtils.SaveIsDay(this, "2");
					recreate();
				}
				// After switching, this broadcasts action "change_Theme" with extra "guangbo" =
				// "theme" so receivers outside this screen can react.
				intent.putExtra("guangbo", "theme");
				intent.setAction("change_Theme");
				sendBroadcast(intent);
				break;
			case R.id.ly_pwd:
				// Without a user id per MyUtils.HasString, the tap opens login instead of the
				// password change screen.
				if (!MyUtils.HasString(uid)) {
					intent.setClass(SetActivity.this, LoginActivity.class);
				} else {
					intent.setClass(SetActivity.this, ModifyPwdActivity.class);
				}

				startActivity(intent);
				break;
			case R.id.ly_clean://清除缓存
				View contentView2 = LayoutInflater.from(this).inflate(R.layout.cleanpopupwindow, null);
				popupWindow = new SelectPicPopupWindow(SetActivity.this, null);
				popupWindow.showAtLocation(contentView2, Gravity.BOTTOM|Gravity.RIGHT, 0, 0);
				popupWindow.setContentView(contentView2);
				break;
			case R.id.relative_gy://关于我们
				intent.setClass(this, AboutUaActivity.class);
				startActivity(intent);
				break;
			case R.id.relative_banben:
				// Requires a network and a parsed server reply; otherwise it only shows the busy
				// toast.
				if (MyUtils.isNetworkAvailable(this) && version_split != null) {
					int ver1 = Integer.parseInt(version_split[0]);
					int ver2 = Integer.parseInt(version_split[1]);
					int ver3 = Integer.parseInt(version_split[2]);
					String str1 = version_split[0];
					String str2 = version_split[1];
					String str3 = version_split[2];
					
					// Builds the server version string back from its first three parts; newVersion
					// is not read elsewhere in this class.
					newVersion = str1 + "." + str2 + "." + str3;

					int ola_1 = Integer.parseInt(app_ver1);
					int ola_2 = Integer.parseInt(app_ver2);
					int ola_3 = Integer.parseInt(app_ver3);

					// Compares major, then minor, then patch: with app 1.2.3 and server 1.3.0,
					// majors are equal, minor 2 < 3, so dialog() offers the update; an equal or
					// newer local version shows the version popup instead.
					if (ola_1 > ver1) {
						// 当前版本高于服务器版本
						View contentView3 = LayoutInflater.from(this).inflate(R.layout.newversionpopupwindow, null);
						popupWindow_version = new versionPopupWindow(SetActivity.this, null);
						popupWindow_version.showAtLocation(contentView3, Gravity.CENTER, 0, 0);
						popupWindow_version.setContentView(contentView3);
					} else if (ola_1 == ver1) {
						if (ola_2 > ver2) {
							// 当前版本高于服务器版本
							View contentView3 = LayoutInflater.from(this).inflate(R.layout.newversionpopupwindow, null);
							popupWindow_version = new versionPopupWindow(SetActivity.this, null);
							popupWindow_version.showAtLocation(contentView3, Gravity.CENTER, 0, 0);
							popupWindow_version.setContentView(contentView3);
						} else if (ola_2 == ver2) {
							if (ola_3 > ver3) {
								// 当前版本高于服务器版本
								View contentView3 = LayoutInflater.from(this).inflate(R.layout.newversionpopupwindow, null);
								popupWindow_version = new versionPopupWindow(SetActivity.this, null);
								popupWindow_version.showAtLocation(contentView3, Gravity.CENTER, 0, 0);
								popupWindow_version.setContentView(contentView3);
							} else if (ola_3 == ver3) {
								// 当前版本为最新版本
								View contentView3 = LayoutInflater.from(this).inflate(R.layout.newversionpopupwindow, null);
								popupWindow_version = new versionPopupWindow(SetActivity.this, null);
								popupWindow_version.showAtLocation(contentView3, Gravity.CENTER, 0, 0);
								popupWindow_version.setContentView(contentView3);
							} else {// 当前版本较低，提示更新
								dialog();
							}
						} else {
							dialog();
						}
					} else {
						dialog();
					}
				} else {
					MyUtils.ShowToast(this, "网络繁忙，请稍后再试");

				}
				break;

			case R.id.bu_tuichu:
				StatService.onEvent(this, "login0005", "退出登陆", 1);
				// Logout needs a network and a non-empty token; the server's answer arrives as
				// reply code 20.
				if (!MyUtils.isNetworkAvailable(this)) {
					MyUtils.ShowToast(this, "网络繁忙，请稍后再试");
				} else {
					if (!token.equals("")) {
						tuichudenglu();
					}
				}
				break;
		}
	}

	/**
	 * Posts {"LoginId": token} to the logout endpoint through the shared request queue; local
	 * state is cleared only when the handler sees success.
	 */
	public void tuichudenglu() {
		String url = HttpUrls.DENGLLU_TUICHU;
		JSONObject json = new JSONObject();
		try {
			json.put("LoginId", token);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyUtils.SendHttp_Post(Request.Method.POST, url, json, mQueue, handler, 20);

	}

	// 获取本地版本号
	public void getVersion() {
		// Reads versionName from the package manager and splits it on dots into app_ver1..3; for
		// "1.2.3" they become "1", "2" and "3".
		PackageManager manager;
		PackageInfo info = null;
		manager = this.getPackageManager();
		try {
			info = manager.getPackageInfo(this.getPackageName(), 0);
			version = info.versionName;
			String[] versionArray = version.split("[.]");

			app_ver1 = versionArray[0];
			app_ver2 = versionArray[1];
			app_ver3 = versionArray[2];
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	// 请求服务器版本信息
	public void getVerSion() {
		// Starts the server version request; the result is delivered asynchronously to the handler
		// as message 18.
		String url = HttpUrls.VERSON_URL;
		Log.i("TEST", "url-==-->" + url);
		VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler, 18);
	}

	/**
	 * Receives network results on the main thread; msg.what is the request code given to
	 * VolleyUtils, and msg.obj holds the response text for reply 18.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 17:
					Log.i("TEST", "1111");
					// Only redraws the root view.
					view.invalidate();

					break;
				case 18:
					String result4 = (String) msg.obj;

					try {
						// Expects a JSON object with "Android_Version" and "Android_DownloadUrl";
						// if either is missing, the JSONException is printed and the fields set so
						// far keep their values.
						JSONObject jsonObject = new JSONObject(result4);
						String str_version = jsonObject.get("Android_Version").toString();
						version_split = str_version.split("[.]");
						download_url = jsonObject.get("Android_DownloadUrl").toString();

					} catch (JSONException e) {

						e.printStackTrace();
					}

					break;

				case 20:
					// The code treats arg1 == 1 as a successful logout; every other outcome,
					// including arg2 == 400, shows the same busy toast.
					if (msg.arg1 == 1) {
						MyUtils.ShowToast(SetActivity.this, "退出登录");
						Intent intent =new Intent();
						// Broadcasts "change_denglu" with extra "guangbo" = "denglutuichu", then
						// wipes the saved login ids and profile fields by storing empty strings
						// before closing the screen.
						intent.setAction("change_denglu");
						intent.putExtra("guangbo", "denglutuichu");
						sendBroadcast(intent);
						SaveUtils.ClearLoginStates(SetActivity.this);
						SaveUtils.ClearLoginIdStates(SetActivity.this);
						SaveUtils.SaveUserName(SetActivity.this, "");
						SaveUtils.SaveUserPhone(SetActivity.this, "");
						SaveUtils.SaveUserSex(SetActivity.this, "");
						SaveUtils.SaveUserBirthday(SetActivity.this, "");
						SaveUtils.SaveUserAd(SetActivity.this, "");
						SaveUtils.SaveUserDisplay(SetActivity.this, "");

						finish();
					} else if (msg.arg2 == 400) {
						MyUtils.ShowToast(SetActivity.this, "网络繁忙，请稍后再试");
					} else {
						MyUtils.ShowToast(SetActivity.this, "网络繁忙，请稍后再试");
					}
					break;

			}
		}
	};

	/**
	 * Asks the user to confirm an update; confirming hands download_url to any app that handles
	 * ACTION_VIEW, and either button closes the dialog.
	 */
	public void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定更新吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Uri uri = Uri.parse(download_url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	// version Popupwindow

	public class versionPopupWindow extends PopupWindow {
		private View mMenuView;

		/**
		 * Builds a wrap-content popup from newversionpopupwindow; the itemsOnClick argument is not
		 * read.
		 */
		@SuppressLint("InflateParams")
		public versionPopupWindow(Activity context, OnClickListener itemsOnClick) {
			super(context);
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
			mMenuView = inflater.inflate(R.layout.newversionpopupwindow, null);
			// 设置弹窗的View
			this.setContentView(mMenuView);
			// 设置弹窗的宽
			this.setWidth(LayoutParams.WRAP_CONTENT);
			// 设置弹窗的高
			this.setHeight(LayoutParams.WRAP_CONTENT);
			// 设置弹窗可点击
			this.setFocusable(true);

			// A background drawable plus outside-touchable lets a tap outside the popup dismiss
			// it.
			this.setBackgroundDrawable(new BitmapDrawable());
			this.setOutsideTouchable(true);

			this.setFocusable(true);
			// 非蒙层模式时调暗背景
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			// isMeng is re-read here, so a change saved elsewhere applies; only when it is not "2"
			// is the activity window dimmed to 0.5.
			isMeng = SaveUtils.getIsMeng(SetActivity.this);
			if (!isMeng.equals("2")) {
				lp.alpha = 0.5f;
			}

			getWindow().setAttributes(lp);
			// Undoes the dimming on dismiss using the same isMeng test, so alpha returns to 1 only
			// if it was lowered.
			setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {
					WindowManager.LayoutParams lp = getWindow().getAttributes();
					isMeng = SaveUtils.getIsMeng(SetActivity.this);
					if (!isMeng.equals("2")) {
						lp.alpha = 1f;
					}
					getWindow().setAttributes(lp);
				}
			});
		}
	}

	// clear Popupwindow
	@SuppressLint("NewApi")
	public class SelectPicPopupWindow extends PopupWindow {

		private LinearLayout	tv_no,tv_yes;
		private View	mMenuView;

		/**
		 * Builds the full-width cache-clearing confirmation; "no" only dismisses, and "yes"
		 * deletes both cache directories and then refreshes the size label.
		 */
		@SuppressLint("InflateParams")
		public SelectPicPopupWindow(Activity context, OnClickListener itemsOnClick) {
			super(context);
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
			mMenuView = inflater.inflate(R.layout.cleanpopupwindow, null);
			View clean_view=mMenuView.findViewById(R.id.clean_view);
			// states "1" gives the light background and "2" the dark one; other values keep the
			// layout's colour.
			if(states.equals("1")){
				clean_view.setBackgroundColor(Color.parseColor("#fbfaf9"));
			}else if(states.equals("2")){
				clean_view.setBackgroundColor(Color.parseColor("#181818"));
			}
			tv_no=(LinearLayout)mMenuView.findViewById(R.id.tv_no);
			tv_yes=(LinearLayout)mMenuView.findViewById(R.id.tv_yes);
			tv_no.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					SelectPicPopupWindow.this.dismiss();
				}
			});
			
			tv_yes.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Log.i("TEST","-----getCacheDir()"+getCacheDir());
						// Internal cache is always deleted; external cache only when storage
						// reports MEDIA_MOUNTED, the same condition getTotalCacheSize uses.
						deleteDir(getCacheDir());
					if(Environment.getExternalStorageState()
							.equals(Environment.MEDIA_MOUNTED)){
						deleteDir(getExternalCacheDir());
					}
					SelectPicPopupWindow.this.dismiss();
					try {
						// Recomputes the size after deleting, so the label shows what could not be
						// removed.
						tv_clear.setText(DataCleanManager.getTotalCacheSize(SetActivity.this));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			
			// 设置弹窗的View
			this.setContentView(mMenuView);
			// 设置弹窗的宽
			this.setWidth(LayoutParams.MATCH_PARENT);
			// 设置弹窗的高
			this.setHeight(LayoutParams.WRAP_CONTENT);
			// 设置弹窗可点击
			this.setFocusable(true);

			this.setBackgroundDrawable(new BitmapDrawable());
			this.setOutsideTouchable(true);

			this.setFocusable(true);
			// This popup always dims the window to 0.5, whatever isMeng holds, and its dismiss
			// listener restores full opacity.
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.alpha = 0.5f;
			getWindow().setAttributes(lp);
			setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {
					WindowManager.LayoutParams lp = getWindow().getAttributes();
					lp.alpha = 1f;
					getWindow().setAttributes(lp);
				}
			});
		}
	}

	public static class DataCleanManager {

		/**
		 * 获取缓存大小
		 */
		public static String getTotalCacheSize(Context context) throws Exception {
			// Sums the internal cache with the external cache only when external storage is
			// mounted, then formats the total as text.
			long cacheSize = getFolderSize(context.getCacheDir());//内存卡
			if (Environment.getExternalStorageState()//外存卡
					.equals(Environment.MEDIA_MOUNTED)) {
				cacheSize += getFolderSize(context.getExternalCacheDir());
			}
			return getFormatSize(cacheSize);
		}

	}
	
	/**
	 * 递归删除目录及其内容
	 */
	private static boolean deleteDir(File dir) {
		// Deletes children depth first because File.delete cannot remove a non-empty directory;
		// the first child that fails stops the walk and returns false, leaving the remaining
		// entries in place.
		boolean f=false;
		if (dir != null) {
			if (dir != null && dir.isDirectory()) {
				String[] children = dir.list();
				Log.i("TEST", dir.list()+"---");
				for (int i = 0; i < children.length; i++) {
					boolean success = deleteDir(new File(dir, children[i]));
					Log.i("TEST", dir.list()+"---"+children[i]);
					if (!success) {
						return false;
					}
				}
			} 
			// Runs for files as well as emptied directories; its result is the method's result.
			f=dir.delete();
			return f;
		} else {
			return false;
		}
	}

	// 格式单位
	public static String getFormatSize(double size) {
		// Divides by 1024 until a unit's value falls below one: 1536 bytes gives 1.5 KB, which is
		// under 1024, so the result is "1.50KB"; 500 gives "500.0Byte" because size is a double.
		double kiloByte = size / 1024;
		if (kiloByte < 1) {
			return size + "Byte";
		}
		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			// Double.toString before BigDecimal keeps the printed decimal value, so HALF_UP
			// rounding to two places acts on the digits shown.
			BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
			return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "KB";
		}
		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
			return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "MB";
		}
		double teraBytes = gigaByte / 1024;
		if (teraBytes < 1) {
			BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
			return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "GB";
		}
		// The terabyte branch builds the BigDecimal from the double directly rather than from its
		// string form.
		BigDecimal result4 = new BigDecimal(teraBytes);
		return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
				+ "TB";
	}

	// 获取文件夹大小
	public static long getFolderSize(File file) throws Exception {
		// Adds file lengths recursively through subdirectories; any exception is printed and the
		// size gathered so far is returned.
		long size = 0;
		try {
			// listFiles returns null for a non-directory or unreadable path, so the loop's
			// NullPointerException is caught and the result is 0 for that folder.
			File[] fileList = file.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				if (fileList[i].isDirectory()) {
					size = size + getFolderSize(fileList[i]);
				} else {
					size = size + fileList[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return size;

	}

	// 获取缓存
	public static String getCacheSize(File file) throws Exception {
		// Formats the size of one folder, unlike getTotalCacheSize, which adds both cache
		// locations.
		return getFormatSize(getFolderSize(file));
	}
	/**
	 * Re-reads the text size and font choice when the screen returns to the front, so a change
	 * saved by another screen updates the two labels without a rebuild.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		
		textsizeStates=SaveUtils.getIsTextSize(this);
		textChange=SaveUtils.getIsTextChange(this);

		if (textsizeStates.equals("1")) {
			tv_tvsize.setText("大字号");
		} else if (textsizeStates.equals("2")) {
			tv_tvsize.setText("中字号");
		} else if (textsizeStates.equals("3")) {
			tv_tvsize.setText("小字号");
		}
		
		if(textChange.equals("1")){
			tv_type.setText("兰亭宋");
		}else if(textChange.equals("2")){
			tv_type.setText("兰亭黑");
		}
	}
}
