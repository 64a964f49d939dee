package com.albenia.newspaper.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request;
import com.baidu.mobstat.StatService;
import com.facebook.drawee.view.SimpleDraweeView;
import com.albenia.newspaper.R;
import com.albenia.newspaper.app.BaseFragment;
import com.albenia.newspaper.bean.UserInforBean;
import com.albenia.newspaper.detailactivity.InterestingEventActivity;
import com.albenia.newspaper.detailactivity.IterActivity;
import com.albenia.newspaper.detailactivity.LoginActivity;
import com.albenia.newspaper.detailactivity.MyCollectionActivity;
import com.albenia.newspaper.detailactivity.MyMessageActivity;
import com.albenia.newspaper.detailactivity.RenWuActivity;
import com.albenia.newspaper.detailactivity.SetActivity;
import com.albenia.newspaper.detailactivity.UserActivity;
import com.albenia.newspaper.util.HttpUrls;
import com.albenia.newspaper.util.JsonPara;
import com.albenia.newspaper.util.MyUtils;
import com.albenia.newspaper.util.SaveUtils;
import com.albenia.newspaper.util.VolleyUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人界面片段
 */
public class PersonalFragment extends BaseFragment implements
		View.OnClickListener {
	View view,view0,view1,view2,view3,view4,view5;
	private ScrollView scr_ll;
	private LinearLayout lin_sc,lin_bg,lin_gz,lin_sj,lin_img;
	private RelativeLayout lin_tx;
	View home_view;
	private RelativeLayout re_tou,relative_wt;
	private ImageView imgleft,imgrightid,imgright,img_bg;
	private TextView text_title,tv_sc,tv_title,tv_sj,text_name2,text_name_rw,text_name_jf,text_wenti,text_jianjie,text_name7,btu_tx;
	private TextView iv_title,text_xiaoxi;
	private RelativeLayout relative_title,relative_sc,relative_sj,relative_zn,relative_set,relative_jf,relative_rw;
	private SimpleDraweeView iv_pic;
	private TextView text_name;
	private String token, uid,isMeng;
	private String version;
	private int page;
	private String str_version2,app_ver1,app_ver2,app_ver3;
	private UserInforBean userInforBean;
	private versionPopupWindow popupWindow_version;
	private String[] version_split;
	private String download_url,strcount;
	private LinearLayout back;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		token = SaveUtils.getToken(context);
		uid = SaveUtils.getUserId(context);
		states = SaveUtils.getIsDay(context);
		isMeng = SaveUtils.getIsMeng(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_person, null);
		setReceive();
		getVerSion();
		getVersion();
		initView(view);
		states = SaveUtils.getIsDay(context);
		token = SaveUtils.getToken(context);
		uid = SaveUtils.getUserId(context);
		isMeng = SaveUtils.getIsMeng(context);
		if (MyUtils.HasString(uid)){
			getInfo();
			Log.i("TEST", "uid--=-"+uid);
		}

		return view;
	}


	// 初始页面
	private void initView(View view) {
		scr_ll = (ScrollView) view.findViewById(R.id.scr_ll);
		lin_sc = (LinearLayout) view.findViewById(R.id.lin_sc);
		lin_sj = (LinearLayout) view.findViewById(R.id.lin_sj);
		lin_img = (LinearLayout) view.findViewById(R.id.lin_img);
		img_bg = (ImageView) view.findViewById(R.id.img_bg);
		lin_bg = (LinearLayout) view.findViewById(R.id.lin_bg);
		lin_gz = (LinearLayout) view.findViewById(R.id.lin_gz);
		re_tou = (RelativeLayout) view.findViewById(R.id.re_tou);
		tv_sc = (TextView) view.findViewById(R.id.tv_sc);
		tv_sj = (TextView) view.findViewById(R.id.tv_sj);
		text_name2 = (TextView) view.findViewById(R.id.text_name2);
		text_name_rw = (TextView) view.findViewById(R.id.text_name_rw);
		text_name_jf = (TextView) view.findViewById(R.id.text_name_jf);
		text_name7 = (TextView) view.findViewById(R.id.text_name7);
		text_wenti= (TextView) view.findViewById(R.id.text_wenti);
		view0=view.findViewById(R.id.view0);
		view1=view.findViewById(R.id.view1);
		view2=view.findViewById(R.id.view2);
		view3=view.findViewById(R.id.view3);
		view4=view.findViewById(R.id.view4);
		view5=view.findViewById(R.id.view5);
		home_view=view.findViewById(R.id.home_view);
		text_jianjie = (TextView) view.findViewById(R.id.text_jianjie);
		lin_tx = (RelativeLayout) view.findViewById(R.id.lin_tx);
		imgleft = (ImageView) view.findViewById(R.id.id_iv_left);
		imgrightid = (ImageView) view.findViewById(R.id.id_iv_right);
		imgright = (ImageView) view.findViewById(R.id.lotion_iv_right);
		text_title = (TextView) view.findViewById(R.id.text_title);
		relative_title = (RelativeLayout) view.findViewById(R.id.relative_title);
		text_xiaoxi = (TextView) view.findViewById(R.id.text_xiaoxi);
		text_title.setVisibility(View.VISIBLE);
		text_title.setText("个人中心");
		iv_title = (TextView) view.findViewById(R.id.iv_title);
		iv_title.setVisibility(View.GONE);
		imgleft.setVisibility(View.GONE);
		imgrightid.setVisibility(View.GONE);
		imgright.setVisibility(View.GONE);
		btu_tx = (TextView) view.findViewById(R.id.btu_tx);
		iv_pic = (SimpleDraweeView) view.findViewById(R.id.icon_tx);
		text_name = (TextView) view.findViewById(R.id.text_name);
		relative_sc = (RelativeLayout) view.findViewById(R.id.relative_sc);
		relative_sj = (RelativeLayout) view.findViewById(R.id.relative_sj);
		relative_zn = (RelativeLayout) view.findViewById(R.id.relative_zn);
		relative_set = (RelativeLayout) view.findViewById(R.id.relative_set);
		relative_jf = (RelativeLayout) view.findViewById(R.id.relative_jf);
		relative_rw = (RelativeLayout) view.findViewById(R.id.relative_rw);
		relative_wt = (RelativeLayout) view.findViewById(R.id.relative_wt);
		btu_tx.setOnClickListener(this);
		relative_sc.setOnClickListener(this);
		relative_sj.setOnClickListener(this);
		relative_zn.setOnClickListener(this);
		relative_set.setOnClickListener(this);
		relative_jf.setOnClickListener(this);
		relative_rw.setOnClickListener(this);
		relative_wt.setOnClickListener(this);
		//通过uid判断是否登陆
		String str = SaveUtils.getUserId(context);
		if (MyUtils.HasString(str)){
			iv_pic.setVisibility(View.VISIBLE);
			text_name.setVisibility(View.VISIBLE);
			text_jianjie.setVisibility(View.VISIBLE);
			btu_tx.setVisibility(View.GONE);
		}else {
			text_name.setVisibility(View.GONE);
			text_jianjie.setVisibility(View.GONE);
			iv_pic.setVisibility(View.GONE);
			btu_tx.setVisibility(View.VISIBLE);
		}
		if("1".equals(states)){
			Drawable btnDrawable=getResources().getDrawable(R.drawable.icon_centerbg);
			img_bg.setBackgroundDrawable(btnDrawable);
			lin_sc.setBackgroundColor(Color.parseColor("#ffffff"));
			lin_sj.setBackgroundColor(Color.parseColor("#ffffff"));
			scr_ll.setBackgroundColor(Color.parseColor("#FFFFFF"));
			relative_title.setBackgroundColor(Color.parseColor("#FFFFFF"));
			text_title.setTextColor(Color.parseColor("#7d2424"));
			lin_bg.setBackgroundColor(Color.parseColor("#ffffff"));
			lin_gz.setBackgroundColor(Color.parseColor("#ffffff"));
			re_tou.setBackgroundColor(Color.parseColor("#ffffff"));
			view1.setBackgroundColor(Color.parseColor("#fbfaf9"));
			view0.setBackgroundColor(Color.parseColor("#f1f1f1"));
			view2.setBackgroundColor(Color.parseColor("#f1f1f1"));
			view3.setBackgroundColor(Color.parseColor("#f1f1f1"));
			view4.setBackgroundColor(Color.parseColor("#f1f1f1"));
			view5.setBackgroundColor(Color.parseColor("#f1f1f1"));
			home_view.setBackgroundColor(Color.parseColor("#f1f1f1"));
		}else if("2".equals(states)){
			Drawable btnDrawable=getResources().getDrawable(R.drawable.icon_centerbg_black);
			img_bg.setBackgroundDrawable(btnDrawable);
			lin_sc.setBackgroundColor(Color.parseColor("#222222"));
			lin_sj.setBackgroundColor(Color.parseColor("#222222"));
			lin_img.setBackgroundColor(Color.parseColor("#222222"));
			scr_ll.setBackgroundColor(Color.parseColor("#000000"));
			lin_bg.setBackgroundColor(Color.parseColor("#222222"));
			lin_gz.setBackgroundColor(Color.parseColor("#222222"));
			re_tou.setBackgroundColor(Color.parseColor("#222222"));
			view1.setBackgroundColor(Color.parseColor("#181818"));
			relative_title.setBackgroundColor(Color.parseColor("#222222"));
			text_title.setTextColor(Color.parseColor("#BA4343"));
			view0.setBackgroundColor(Color.parseColor("#545454"));
			view2.setBackgroundColor(Color.parseColor("#545454"));
			view3.setBackgroundColor(Color.parseColor("#545454"));
			view4.setBackgroundColor(Color.parseColor("#545454"));
			view5.setBackgroundColor(Color.parseColor("#545454"));
			home_view.setBackgroundColor(Color.parseColor("#545454"));
		}
	}
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			switch (msg.what) {
			case 17:
				if (msg.arg1 == 1) {
					Log.i("TEST", "获取个人信息-==-=->" + result);
					userInforBean = JsonPara.getInfo(result);
					if(!userInforBean.getHeadImageUrl().equals("")){
						MyUtils.setImage(userInforBean.getHeadImageUrl(), iv_pic);
					}
					//保存个人信息
					SaveUtils.SaveUser(context, userInforBean.getUserNeekName(),
							userInforBean.getHeadImageUrl(),
							userInforBean.getDisplay());
					if (SaveUtils.getUserName(context).equals("")){
						// 获取昵称
						text_name.setText(userInforBean.getUserNeekName());
					}else {
						text_name.setText(SaveUtils.getUserName(context));
					}

					if(SaveUtils.getUserDisplay(context).equals("")){
						// 获取个人简介
						text_jianjie.setText(userInforBean.getDisplay());
					}else {
						text_jianjie.setText(SaveUtils.getUserDisplay(context));
					}
					if(MyUtils.HasString(SaveUtils.getUserId(context))){
						iv_pic.setVisibility(View.VISIBLE);
						text_name.setVisibility(View.VISIBLE);
						text_jianjie.setVisibility(View.VISIBLE);
						btu_tx.setVisibility(View.GONE);
					}else {
						text_name.setVisibility(View.GONE);
						text_jianjie.setVisibility(View.GONE);
						iv_pic.setVisibility(View.GONE);
						btu_tx.setVisibility(View.VISIBLE);
					}
					lin_tx.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent=new Intent();
							if(!MyUtils.HasString(uid)){
								intent.setClass(getActivity(), LoginActivity.class);
							}else {
								intent.setClass(getActivity(), UserActivity.class);
							}
							startActivity(intent);
						}
					});
				} else {
					Log.i("TEST", "result-==-=->" + result);
					Log.i("TEST", "result-==-=->" + msg.arg2);
					if (msg.arg2 == 400) {
						MyUtils.ShowToast(context,"网络繁忙，请稍后再试");
					} else {
						MyUtils.ShowToast(context,"网络繁忙，请稍后再试");
					}
				}
				break;
				case 18:
					// 获取版本信息
					String versionResult = (String) msg.obj;
					try {
						JSONObject jsonObject = new JSONObject(versionResult);
						//版本信息
						String str_version = jsonObject.get("Android_Version").toString();
						//下载地址
						download_url = jsonObject.get("Android_DownloadUrl").toString();
						version_split = str_version.split("[.]");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case 19:
					//获取消息总数
					if(result!=null){
						try {
							JSONObject jsonObject = new JSONObject(result);
							Object Unread=jsonObject.get("Unread");
							Log.i("TEST", Unread+"-----------Unread");
							if(Unread.equals("0")){
								text_xiaoxi.setVisibility(View.GONE);
							}else {
								text_xiaoxi.setVisibility(View.VISIBLE);
								text_xiaoxi.setText(Unread+"条信息");
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
					break;
			default:
				break;
			}
		};
	};



	// 获取个人信息接口
	public void getInfo() {
		String url = HttpUrls.PERSON_INFOR_URL + "&uid=" + uid + "&token="
				+ token;
		VolleyUtils.SendHttp_Get(Request.Method.GET,url,mQueue,handler,17);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		//积分
			case R.id.relative_jf:
				if(!MyUtils.HasString(uid)){
					intent.setClass(getActivity(),LoginActivity.class);
				}else {
					intent.setClass(getActivity(), IterActivity.class);
					intent.putExtra("url", System.getProperty("newsapp.server", "http://shop.example") + "/index.php?uid=" +uid+ "&lid="	+token);
				}
				startActivity(intent);
				break;
		case R.id.btu_tx:
			if(!MyUtils.HasString(uid)){
				intent.setClass(getActivity(), LoginActivity.class);
			}else {
				intent.setClass(getActivity(), UserActivity.class);
			}
			startActivity(intent);
			break;
		case R.id.relative_sc:
			if(!MyUtils.HasString(uid)){
				intent.setClass(getActivity(), LoginActivity.class);
			}else {
				intent.setClass(getActivity(), MyCollectionActivity.class);
			}
			startActivity(intent);
			break;
		case R.id.relative_sj:
			if(!MyUtils.HasString(uid)){
				intent.setClass(getActivity(), LoginActivity.class);
			}else {
				intent.setClass(getActivity(), InterestingEventActivity.class);
			}
			startActivity(intent);
			break;
			case R.id.relative_zn:

				if(!MyUtils.HasString(uid)){
					intent.setClass(getActivity(),LoginActivity.class);
				}else {
					StatService.onEvent(getActivity(), "info0001", "我的消息", 1);
					intent.setClass(getActivity(), MyMessageActivity.class);
				}

				startActivity(intent);
				break;
		case R.id.relative_rw:
			if(!MyUtils.HasString(uid)){
				intent.setClass(getActivity(),LoginActivity.class);
			}else {
				intent.setClass(getActivity(), RenWuActivity.class);
			}
			startActivity(intent);
			break;
		case R.id.relative_set:
			intent.setClass(getActivity(), SetActivity.class);
			startActivity(intent);
			break;
			case R.id.relative_wt:
				intent.setClass(getActivity(), IterActivity.class);
				intent.putExtra("url", System.getProperty("newsapp.server", "http://shop.example") + "/html/help/");
				startActivity(intent);
				break;


		default:
			break;
		}
	}


	public void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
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


	/**
	 * 版本更新弹窗
	 */
	public class versionPopupWindow extends PopupWindow {

		private View mMenuView;

		@SuppressWarnings("deprecation")
		public versionPopupWindow(Activity context,
								  View.OnClickListener itemsOnClick) {
			super(context);
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mMenuView = inflater.inflate(R.layout.newversionpopupwindow, null);
			this.setContentView(mMenuView);
			this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			this.setFocusable(true);
			this.setBackgroundDrawable(new BitmapDrawable());
			this.setOutsideTouchable(true);
			this.setFocusable(true);
			WindowManager.LayoutParams lp = getActivity().getWindow()
					.getAttributes();
			isMeng = SaveUtils.getIsMeng(getActivity());
			if (!isMeng.equals("2")) {
				lp.alpha = 0.5f;
			}
			getActivity().getWindow().setAttributes(lp);
			setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					WindowManager.LayoutParams lp = getActivity().getWindow()
							.getAttributes();
					isMeng = SaveUtils.getIsMeng(getActivity());
					if (!isMeng.equals("2")) {
						lp.alpha = 1f;
					}
					getActivity().getWindow().setAttributes(lp);
				}
			});
		}
	}
	// -------------获取最新版本信息接口-------------
	public void getVerSion() {
		String url = HttpUrls.VERSON_URL;
		Log.i("TEST", "url-==-->" + url);
		VolleyUtils.SendHttp_Get(Request.Method.GET,url,mQueue,handler,18);
	}
	//------------获得当前版本号----------------------
	public void getVersion() {

		try {
			PackageManager manager = getActivity().getPackageManager();
			PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0);
			version = info.versionName;
			String[] versionArray = version.split("[.]");
			app_ver1 = versionArray[0];
			app_ver2 = versionArray[1];
			app_ver3 = versionArray[2];
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

	}
	//设置广播
	Receiver receiver;
	public void setReceive(){
		//注册广播接收者
		if (receiver != null) {
			context.unregisterReceiver(receiver);
		}
		receiver = new Receiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("change_Theme");
		intentFilter.addAction("change_denglu");
		intentFilter.addAction("change_login");
		context.registerReceiver(receiver, intentFilter);
	}
	class Receiver extends BroadcastReceiver{
		@SuppressLint("NewApi")
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getStringExtra("guangbo").equals("denglutuichu")){
				//退出登陆的时候发送数据给广播
				iv_pic.setVisibility(View.GONE);
				text_name.setVisibility(View.GONE);
				text_jianjie.setVisibility(View.GONE);
				btu_tx.setVisibility(View.VISIBLE);
				token = SaveUtils.getToken(context);
				uid = SaveUtils.getUserId(context);
				if (MyUtils.HasString(uid)) {
					getInfo();
				}
			}else if(intent.getStringExtra("guangbo").equals("login")){
				text_name.setVisibility(View.VISIBLE);
				text_jianjie.setVisibility(View.VISIBLE);
				iv_pic.setVisibility(View.VISIBLE);
				btu_tx.setVisibility(View.GONE);
				token = SaveUtils.getToken(context);
				uid = SaveUtils.getUserId(context);
				getInfo();
			}

			states = SaveUtils.getIsDay(context);
				if("1".equals(states)){
					lin_img.setBackgroundColor(Color.parseColor("#ffffff"));
					lin_sc.setBackgroundColor(Color.parseColor("#ffffff"));
					lin_sj.setBackgroundColor(Color.parseColor("#ffffff"));
					scr_ll.setBackgroundColor(Color.parseColor("#ffffff"));
					relative_title.setBackgroundColor(Color.parseColor("#FFFFFF"));
					text_title.setTextColor(Color.parseColor("#7d2424"));
					lin_bg.setBackgroundColor(Color.parseColor("#ffffff"));
					lin_gz.setBackgroundColor(Color.parseColor("#ffffff"));
					re_tou.setBackgroundColor(Color.parseColor("#ffffff"));
						view0.setBackgroundColor(Color.parseColor("#f1f1f1"));
					view1.setBackgroundColor(Color.parseColor("#fbfaf9"));
					view2.setBackgroundColor(Color.parseColor("#f1f1f1"));
					view3.setBackgroundColor(Color.parseColor("#f1f1f1"));
					view4.setBackgroundColor(Color.parseColor("#f1f1f1"));
					view5.setBackgroundColor(Color.parseColor("#f1f1f1"));
					home_view.setBackgroundColor(Color.parseColor("#f1f1f1"));

				}else if("2".equals(states)){
					lin_sc.setBackgroundColor(Color.parseColor("#222222"));
					lin_sj.setBackgroundColor(Color.parseColor("#222222"));
					scr_ll.setBackgroundColor(Color.parseColor("#000000"));
					lin_img.setBackgroundColor(Color.parseColor("#222222"));
					lin_bg.setBackgroundColor(Color.parseColor("#222222"));
					lin_gz.setBackgroundColor(Color.parseColor("#222222"));
					re_tou.setBackgroundColor(Color.parseColor("#222222"));
					view1.setBackgroundColor(Color.parseColor("#181818"));
					relative_title.setBackgroundColor(Color.parseColor("#222222"));
					text_title.setTextColor(Color.parseColor("#BA4343"));
					view2.setBackgroundColor(Color.parseColor("#545454"));
					view3.setBackgroundColor(Color.parseColor("#545454"));
					view4.setBackgroundColor(Color.parseColor("#545454"));
					view5.setBackgroundColor(Color.parseColor("#545454"));
					view0.setBackgroundColor(Color.parseColor("#545454"));
					home_view.setBackgroundColor(Color.parseColor("#545454"));
				}
			}

		}

	//获得我的消息总数接口
	public void getMessage(){
		String url = HttpUrls.INFORMATION_URL + "&UserId=" + uid + "&LoginId=" + token + "&pageidx=" + page;
		Log.i("TEST","我的信息url-==-=->"+HttpUrls.INFORMATION_URL);
		VolleyUtils.SendHttp_Get(Request.Method.GET,url, mQueue,handler,19);
	}

	@Override
	public void onResume() {
		super.onResume();
		token = SaveUtils.getToken(context);
		uid = SaveUtils.getUserId(context);
		states = SaveUtils.getIsDay(context);
		if("1".equals(states)){
			Drawable btnDrawable=getResources().getDrawable(R.drawable.icon_centerbg);
			img_bg.setBackgroundDrawable(btnDrawable);
			text_name.setTextColor(Color.parseColor("#444444"));
			text_jianjie.setTextColor(Color.parseColor("#7e7e7e"));
			tv_sc.setTextColor(Color.parseColor("#444444"));
			tv_sj.setTextColor(Color.parseColor("#444444"));
			text_name2.setTextColor(Color.parseColor("#444444"));
			text_name_rw.setTextColor(Color.parseColor("#444444"));
			text_name_jf.setTextColor(Color.parseColor("#444444"));
			text_name7.setTextColor(Color.parseColor("#444444"));
			text_wenti.setTextColor(Color.parseColor("#444444"));
		}else if("2".equals(states)){
			Drawable btnDrawable=getResources().getDrawable(R.drawable.icon_centerbg_black);
			img_bg.setBackgroundDrawable(btnDrawable);
			text_name.setTextColor(Color.parseColor("#939393"));
			text_jianjie.setTextColor(Color.parseColor("#7e7e7e"));
			tv_sc.setTextColor(Color.parseColor("#939393"));
			tv_sj.setTextColor(Color.parseColor("#939393"));
			text_name2.setTextColor(Color.parseColor("#939393"));
			text_name_rw.setTextColor(Color.parseColor("#939393"));
			text_name_jf.setTextColor(Color.parseColor("#939393"));
			text_name7.setTextColor(Color.parseColor("#939393"));
			text_wenti.setTextColor(Color.parseColor("#939393"));
		}
		//当用户退出登陆的时候，把首页的消息隐藏
		if(!MyUtils.HasString(uid)){
			text_xiaoxi.setVisibility(View.GONE);
		}else {
			Log.i("TEST", "-------------走了onresume的info方法");
			getInfo();
			getMessage();
			Log.i("TEST", "uid--=-"+uid);
		}

	}
	// 注销广播
	@Override
	public void onDestroy() {
		super.onDestroy();
		context.unregisterReceiver(receiver);
	}
}
