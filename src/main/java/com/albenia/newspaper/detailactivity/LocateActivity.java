/*
 * Lets the user set their area either by picking a district and then a street from two popup
 * lists, or by asking the AMap SDK for a single location fix. onCreate requests the district tree
 * from the server. The location fix's coordinates go to a second endpoint that returns an id. Both
 * network replies and the location callback arrive as messages on one Handler, told apart by what
 * codes 17, 18 and 1. Either path saves the id through MyApplication, sends a broadcast and closes
 * the screen. The district list, the street list and LocationId are shared between the click
 * handlers and the popups, so a street can only be chosen after a district has filled the street
 * list.
 */
package com.albenia.newspaper.detailactivity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.albenia.newspaper.R;
import com.albenia.newspaper.adapter.LocateAdapterJieDao;
import com.albenia.newspaper.adapter.LocatePopAdapter;
import com.albenia.newspaper.app.BaseActivity;
import com.albenia.newspaper.app.MyApplication;
import com.albenia.newspaper.bean.Locate_All_bean;
import com.albenia.newspaper.bean.Locate_Children_bean;
import com.albenia.newspaper.bean.Locate_bean;
import com.albenia.newspaper.util.HttpUrls;
import com.albenia.newspaper.util.JsonPara;
import com.albenia.newspaper.util.MyUtils;
import com.albenia.newspaper.util.VolleyUtils;

import com.android.volley.Request;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地区页面
 */
public class LocateActivity extends BaseActivity implements
		View.OnClickListener, AMapLocationListener {

	private LinearLayout back;//返回

	private TextView text_qx;//区县
	private TextView text_jd;//街道

	private TextView tv_title;//标题
	private TextView tv_tubiao;//右上角地图图标

	private Button bu_location;//定位按钮

	/**
	 * Filled from the code-17 reply in the same order as locate_all_bean.getChildren(), which the
	 * district popup relies on when it uses one position for both lists.
	 */
	private List<Locate_bean> locate_bean = new ArrayList<Locate_bean>();//区县集合
	/**
	 * Streets of the currently picked district. It is cleared each time the district popup opens
	 * and refilled only when a district is clicked, so an empty list means no district is chosen
	 * yet.
	 */
	private List<Locate_Children_bean> locate_children_bean = new ArrayList<Locate_Children_bean>();//街道集合
	private ListView pop_lv_quxian;//区县集合listview
	private LocatePopAdapter adapter;
	private LocateAdapterJieDao adapterJieDao;

	private AMapLocationClient locationClient = null;
	private AMapLocationClientOption locationOption = null;

	/**
	 * Id of the chosen street. It stays null until a street is clicked and is reset to "" when a
	 * new district is picked. The confirm button checks it with MyUtils.HasString before saving.
	 */
	private String LocationId;//区县返回的id

	/**
	 * Parsed district tree, null until a code-17 reply succeeds.
	 */
	private Locate_All_bean locate_all_bean;//区县组合集合
	private List<Locate_bean> locate_bean_list;

	/**
	 * Created as a field on the main thread, so the reply paths update views and lists there. Code
	 * 1 comes from onLocationChanged, and codes 17 and 18 are the codes passed to
	 * VolleyUtils.SendHttp_Get.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 1:
					AMapLocation loc = (AMapLocation) msg.obj;
					// A non-zero error code means no fix. The progress dialog is dismissed here
					// because no code-18 request will follow to dismiss it.
					if (loc.getErrorCode() == 0) {
						Double jingdu = loc.getLongitude();
						Double weidu = loc.getLatitude();
						Log.i("TEST", "jingdu-=-=>" + jingdu);//经度
						Log.i("TEST", "weidu-=-=>" + weidu);//纬度

						// String.valueOf keeps the full double text, for example 116.397 becomes
						// "116.397", before it is appended to the query.
						getCourid(String.valueOf(jingdu), String.valueOf(weidu));//根据经度纬度获取courid地区ID

					} else {
						MyUtils.ShowToast(LocateActivity.this, "定位异常，请稍后重新测试");
						progressDialog.dismiss();
					}
					break;
				case 17:
					String result = (String) msg.obj;
					// arg1 marks success. On failure arg2 carries a status code, but both branches
					// show the same toast.
					if (msg.arg1 == 1) {
						Log.i("TEST", "result-==-=->" + result);
						locate_all_bean = JsonPara.getLocate(result);
						// Clearing before addAll keeps a repeated reply from duplicating
						// districts.
						locate_bean.clear();
						locate_bean.addAll(locate_all_bean.getChildren());

					} else {
						Log.i("TEST", "result-==-=->" + result);
						Log.i("TEST", "result-==-=->" + msg.arg2);
						if (msg.arg2 == 400) {
							MyUtils.ShowToast(LocateActivity.this, "网络繁忙，请稍后再试");
						} else {
							MyUtils.ShowToast(LocateActivity.this, "网络繁忙，请稍后再试");
						}

					}
					break;

				case 18:
					String result3 = (String) msg.obj;
					Log.i("TEST", result3 + "--------courid");
					// Dismissed before the null check so the dialog closes on both outcomes.
					progressDialog.dismiss();
					if (result3 != null) {
						String courid = null;
						JSONObject jsonObjectAll_y;
						try {
							jsonObjectAll_y = new JSONObject(result3);
							// optString gives "" when the key is absent. On a JSONException courid
							// stays null, and that value is still saved below.
							courid =jsonObjectAll_y.optString("LocationId");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						Log.i("TEST", "当前位置courid-==-=->" + courid);//获取courid
						MyApplication.getInstance().SaveCuid(courid);//保存当前courid
						//发送广播
						Intent intent = new Intent();
						// Receivers listening for action "locate" can refresh after an automatic
						// location.
						intent.setAction("locate");
						intent.putExtra("guangbo", "locate");
						sendBroadcast(intent);
                        MyUtils.ShowToast(LocateActivity.this, "定位成功");
						finish();
					} else {
						Log.i("TEST", "根据金纬度获取社区信息返回result-==-=->" + result3);
						Log.i("TEST", "根据金纬度获取社区信息返回result-==-=->" + msg.arg2);
						if (msg.arg2 == 400) {
                            MyUtils.ShowToast(LocateActivity.this, "网络繁忙，请稍后再试");
						} else {
                            MyUtils.ShowToast(LocateActivity.this, "网络繁忙，请稍后再试");
						}
					}
					break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location);

		init();//初始化
		setlisten();//监听
		// The request is asynchronous. Its reply lands in case 17, possibly after the rest of
		// onCreate has run.
		getLocate();//获取区县

		// 初始化定位
		locationClient = new AMapLocationClient(this);
		locationOption = new AMapLocationClientOption();
		locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
		//设置定位监听
		locationClient.setLocationListener(this);

		// Restores the saved labels. LocationId itself is not restored, so confirming still needs
		// a new street pick.
		String locationName = MyApplication.getInstance().GetLocationName();//读取已定位成功或已选择街道地区
		if (locationName != null && !locationName.isEmpty()) {
			text_jd.setText(locationName);
		}
		String locationAreaName = MyApplication.getInstance().GetAreaLocationName();//读取已选择的区县
		if (locationAreaName != null && !locationAreaName.isEmpty()) {
			text_qx.setText(locationAreaName);
		}
	}

	public void init() {
		back = (LinearLayout) findViewById(R.id.back);
		text_qx = (TextView) findViewById(R.id.text_qx);
		text_jd = (TextView) findViewById(R.id.text_jd);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("定位");
		tv_tubiao = (TextView) findViewById(R.id.tv_tubiao);
		tv_tubiao.setText("定位当前位置");
		tv_tubiao.setOnClickListener(this);
		bu_location = (Button) findViewById(R.id.bu_location);

		//状态
		if (states.equals("1")) {
			tv_tubiao.setTextColor(Color.parseColor("#373737"));
			Resources resources2 = getResources();
			Drawable btnDrawable2 = resources2
					.getDrawable(R.drawable.textview_bar);
			text_qx.setBackgroundDrawable(btnDrawable2);
			Resources resources = getResources();
			Drawable btnDrawable = resources
					.getDrawable(R.drawable.textview_bar);
			text_jd.setBackgroundDrawable(btnDrawable);
		} else if (states.equals("2")) {
			tv_tubiao.setTextColor(Color.parseColor("#a0a0a0"));
			Resources resources2 = getResources();
			Drawable btnDrawable2 = resources2
					.getDrawable(R.drawable.textview_bar_black);
			text_qx.setBackgroundDrawable(btnDrawable2);
			Resources resources = getResources();
			Drawable btnDrawable = resources
					.getDrawable(R.drawable.textview_bar_black);
			text_jd.setBackgroundDrawable(btnDrawable);
		}

	}

	public void setlisten() {
		back.setOnClickListener(this);
		text_qx.setOnClickListener(this);
		text_jd.setOnClickListener(this);
		bu_location.setOnClickListener(this);
	}

	/**
	 * * 获取区县信息
     */
	public void getLocate() {
		String url = HttpUrls.LOCATE_URL;
		VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler, 17);
	}

	/**
	 * * 根据经纬度获取courid
     */
	public void getCourid(String j, String w) {
		// COURID_URL must already hold a query string, because the coordinates are joined with
		// "&".
		String url = HttpUrls.COURID_URL + "&longitude=" + j + "&latitude="
				+ w;
		Log.i("TEST", "url-==-->" + url);
		VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler, 18);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back: {// 返回
				finish();
				break;
			}
			case R.id.tv_tubiao: {// 定位当前位置
				LocationManager alm = (LocationManager) this.getSystemService( Context.LOCATION_SERVICE );
				// Only the "gps" provider is checked. If it is off, no location request starts.
				if (alm.isProviderEnabled("gps")) {
					getLocationCurid();//获取当前courid
				} else {
					MyUtils.ShowToast(this, "GPS未打开");
				}
				break;
			}
			case R.id.text_qx: {// 区县
				// Dropping the old streets keeps them from mixing with the next district's. If the
				// popup is dismissed without a choice, the street click asks for a district again.
				locate_children_bean.clear();
				initPop(locate_bean);
				break;
			}
			case R.id.text_jd: {// 街道
				if (locate_children_bean.size() == 0) {
					MyUtils.ShowToast(this, "请先选择区县");
				} else {
					initPopJieDao(locate_children_bean);
				}

				break;
			}
			case R.id.bu_location: {
				// Saves the chosen street id together with the street label text, then broadcasts
				// "locateName" so listeners can pick up the new name.
				if (MyUtils.HasString(LocationId)) {

                    MyUtils.ShowToast(LocateActivity.this, "设置成功");
					Log.i("TEST", LocationId + "--------地区");
					MyApplication.getInstance().SaveCuid(LocationId);
					// The label holds either the saved name, a street short name, or "请选择街道" after
					// a district change.
					String locationName = (String) text_jd.getText();
					Log.i("TEST", locationName + "-----locationName");
					MyApplication.getInstance().SaveLocationName(locationName);
					//发送广播
					Intent intent2 = new Intent();
					intent2.setAction("locateName");
					intent2.putExtra("guangbo", "locateName");
					sendBroadcast(intent2);

					finish();
				} else {
					MyUtils.ShowToast(this, "请选择地区");
				}
				break;
			}
		}
	}

	/**
	 * 区县列表popwindow
	 *
	 * @param locate_bean
	 */
	public void initPop(List<Locate_bean> locate_bean) {

		PopupWindow pWindow = new PopupWindow(this);
		View view = LayoutInflater.from(this).inflate(
				R.layout.popupwindow_quxian, null);
		// The width is in raw pixels, not dp, so its on-screen size varies with screen density.
		pWindow.setWidth(565);
		pWindow.setHeight(LayoutParams.WRAP_CONTENT);
		pWindow.setFocusable(true);
		Drawable d = getResources().getDrawable(R.color.diqu_line); 
		pWindow.setBackgroundDrawable(d);
		pWindow.setOutsideTouchable(true);
		pWindow.setFocusable(true);
		pWindow.setContentView(view);
		// Shown before the list gets its adapter, which is attached right after.
		pWindow.showAsDropDown(text_qx, -2, 0);

		pop_lv_quxian = (ListView) view.findViewById(R.id.pop_lv_quxian);
		adapter = new LocatePopAdapter(this, locate_bean,
			states);

		pop_lv_quxian.setAdapter(adapter);

		pop_lv_quxian.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
				// The district name is shown and saved at once, before any street is confirmed.
				text_qx.setText(locate_bean.get(position).getLocationName());
				MyApplication.getInstance().SaveAreaLocationName(locate_bean.get(position).getLocationName());
					LocationId="";
					text_jd.setText("请选择街道");
				pWindow.dismiss();
				// Uses the same position in the parsed tree, for example position 2 loads the
				// third district's streets. This only works while locate_bean mirrors that tree.
				locate_children_bean.addAll(locate_all_bean.getChildren().get(position).getChildren());

			}
		});
	}

	/**
	 * 街道popwindow
	 *
	 * @param locate_Children_bean
	 */
	public void initPopJieDao(final List<Locate_Children_bean> locate_Children_bean) {

		PopupWindow pWindow = new PopupWindow(this);
		View view = LayoutInflater.from(this).inflate(
				R.layout.popupwindow_quxian, null);
		pWindow.setWidth(565);
		pWindow.setHeight(LayoutParams.WRAP_CONTENT);
		pWindow.setFocusable(true);
		Drawable d = getResources().getDrawable(R.color.diqu_line);
		pWindow.setBackgroundDrawable(d);
		pWindow.setOutsideTouchable(true);
		pWindow.setFocusable(true);
		pWindow.setContentView(view);
		pWindow.showAsDropDown(text_jd, -2, 0);

		pop_lv_quxian = (ListView) view.findViewById(R.id.pop_lv_quxian);
		adapterJieDao = new LocateAdapterJieDao(this, locate_Children_bean,
			states);

		pop_lv_quxian.setAdapter(adapterJieDao);

		pop_lv_quxian.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
				// Stores the id but shows the short name, which the confirm button later saves as
				// the location name.
				LocationId = locate_Children_bean.get(position).getLocationId();

				text_jd.setText(locate_Children_bean.get(position).getLocationShortName());
				pWindow.dismiss();

			}
		});
	}

	/**
	 * 定位
	 */

	public void getLocationCurid() {
		// The dialog stays up until handler case 1 fails or case 18 dismisses it.
		progressDialog.show();
		initOption();
		locationClient.setLocationOption(locationOption);
		locationClient.startLocation();
	}
	private void initOption(){
		// Once-location mode delivers a single fix through onLocationChanged. The 2000 ms interval
		// is set alongside it.
		locationOption.setOnceLocation(true);
		locationOption.setNeedAddress(true);
		locationOption.setInterval(2000l);
	}


	/**
	 * 位置变化的监听
	 */
	@Override
	public void onLocationChanged(AMapLocation location) {
		// Forwards the fix to the handler so that the view and network work in case 1 runs on the
		// main thread.
		if (location != null) {
			Message msg = handler.obtainMessage();
			msg.obj = location;
			msg.what = 1;
			handler.sendMessage(msg);
		}
	}

	@Override
	protected void onDestroy() {
		// Stops and destroys the SDK client before the activity goes away. Setting it to null
		// guards against a second cleanup.
		if (locationClient != null) {
			locationClient.stopLocation();
			locationClient.onDestroy();
			locationClient = null;
		}
		super.onDestroy();
	}

}
