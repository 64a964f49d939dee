/*
 * Lets the user pick a community street, either from the GPS-located position or manually from a
 * district list loaded from the server. A receiver for location-setting changes is registered on
 * create, and initView, onResume and that receiver post LOCATION_ING or LOCATION_FAIL to the
 * handler, where LOCATION_ING starts an AMap location request. A fix is reverse-geocoded, and when
 * the province contains 上海 FindDivision matches it against the loaded list to fill
 * Current_DivisionEntity, which a tap on the GPS row saves to NewsManager. Manual choice goes
 * through TownshipListDialog. Either path finishes the activity, starting ScaleMainActivity when
 * opened with type "AdActivity" and otherwise returning RESULT_OK.
 */
package com.albenia.newspaper.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.albenia.newspaper.NewsAppHelper;
import com.albenia.newspaper.NewsApplication;
import com.albenia.newspaper.NewsManager;
import com.albenia.newspaper.R;
import com.albenia.newspaper.adapter.DistinctRecyclerViewAdapter;
import com.albenia.newspaper.apis.OtherApi;
import com.albenia.newspaper.entity.LocationEntity;
import com.albenia.newspaper.entity.news.AreaEntity;
import com.albenia.newspaper.entity.news.DivisionEntity;
import com.albenia.newspaper.entity.news.StreetEntity;
import com.albenia.newspaper.helper.LocationHelper;
import com.albenia.newspaper.ui.base.TBufferActivity;
import com.albenia.newspaper.util.ToastUtil;
import com.jaltebex.android.netlib.common.AsyncNetResponseHandler;
import com.jaltebex.android.utility.MobileUtils;
import com.jaltebex.android.utility.StringUtil;
import com.jaltebex.android.utility.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:选择小区界面
 */
public class SelectTownShipActivity extends TBufferActivity {

    /**
     * Stays empty unless the intent carries intent_community_type; the value "AdActivity" hides
     * the up button and makes a finished selection launch the main screen instead of returning a
     * result.
     */
    private String type = "";
    /**
     * Replaced in init by whatever the intent_community_title extra holds.
     */
    private String title = "选择社区";

    private RecyclerView recyclerView;
    DistinctRecyclerViewAdapter mAdapter;

    private RelativeLayout townshipLayoutGps;

    /**
     * Set true only after reverse geocoding lands inside 上海; until then taps on the GPS row are
     * ignored.
     */
    private boolean isLocSucc = false;

    /**
     * Handler message codes; every change to the GPS row's text, visibility and background goes
     * through the handler.
     */
    private static final int LOCATION_ING = 145;
    private static final int LOCATION_FAIL = 146;
    private static final int LOCATION_SUCC = 147;
    private static final int LOCATION_NO_SH = 148;

    /**
     * Request code for TownshipListDialog, checked in onActivityResult before the selection is
     * accepted.
     */
    private final int REQUEST_SELECT_DIVISION = 0x9999;

    private TextView currTownship;
    private TextView nearBy;

    /**
     * District list from the server; FindDivision searches it, so a fix that resolves before the
     * list loads finds no ids and a tap only shows the manual-selection toast.
     */
    private List<AreaEntity> lists;
    /**
     * Filled by FindDivision; an empty area or street id means no match and blocks saving in the
     * click handler.
     */
    public DivisionEntity Current_DivisionEntity;
    /**
     * Set only by reverse geocoding: the real longitude and latitude inside 上海, or 0,0 outside it.
     */
    public LocationEntity locationEntity;

    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case LOCATION_ING:
                    // LOCATION_ING both starts a new location request and resets the row, and it
                    // is sent from initView, onResume, failed fixes and GPS-enabled broadcasts, so
                    // requests may be started repeatedly.
                    gdInitLocation();
                    currTownship.setText("正在定位，请稍后...");
                    nearBy.setVisibility(View.INVISIBLE);
                    townshipLayoutGps.setBackgroundColor(getResources().getColor(R.color.white));
                    break;
                case LOCATION_FAIL:
                    currTownship.setText("GPS定位权限被禁用");
                    nearBy.setVisibility(View.INVISIBLE);
                    townshipLayoutGps.setBackgroundColor(getResources().getColor(R.color.white));
                    break;
                case LOCATION_SUCC:
                    // The row gets a selectable background only on success, and shows "area —
                    // street" from the matched or geocoded names.
                    townshipLayoutGps.setBackgroundResource(R.drawable.common_list_item_select_bg);
                    if (Current_DivisionEntity != null) {
                        currTownship.setText(Current_DivisionEntity.getArea() + " — " + Current_DivisionEntity.getStreet());
                        nearBy.setVisibility(View.VISIBLE);
                    }
                    break;
                case LOCATION_NO_SH:
                    currTownship.setText("您不在上海,请手动选择");
                    nearBy.setVisibility(View.INVISIBLE);
                    townshipLayoutGps.setBackgroundColor(getResources().getColor(R.color.white));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_township_select);
        // The receiver registered here is released when the GPS row is accepted or in onDestroy,
        // whichever comes first.
        registerGps();
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        title = getIntent().getStringExtra("intent_community_title");
        if (intent.hasExtra("intent_community_type")) {
            type = getIntent().getStringExtra("intent_community_type");
        }
        setTitle(title);
        if (!type.equals("AdActivity")) {
            displayHomeAsUpDirctor();
        }
        lists = new ArrayList<>();

        // An empty placeholder lets FindDivision and the click handler call setters and getters
        // without null checks.
        if (Current_DivisionEntity == null) {
            Current_DivisionEntity = new DivisionEntity("", "","","");
        }
    }

    @Override
    public void initView() {
        currTownship = ((TextView) findViewById(R.id.currTownship));
        nearBy = ((TextView) findViewById(R.id.nearBy));
        recyclerView = ((RecyclerView) findViewById(R.id.recyclerView));
        townshipLayoutGps = ((RelativeLayout) findViewById(R.id.townshipLayoutGps));

        if (MobileUtils.isOpenGps(context)) {
            mHandler.sendEmptyMessage(LOCATION_ING);
        } else {
            mHandler.sendEmptyMessage(LOCATION_FAIL);
        }
        initEvent();
    }

    private void initEvent() {
        townshipLayoutGps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLocSucc) {
                    // The receiver is dropped first so GPS setting changes cannot restart location
                    // for a screen that is about to close.
                    unregisterGps();
                    NewsApplication.isLocation = true;
                    // Empty ids mean the located street is not in the server list, so the user is
                    // told to pick manually and the activity stays open.
                    if (StringUtil.isEmpty(Current_DivisionEntity.getAreaId()) || StringUtil.isEmpty(Current_DivisionEntity.getStreetId())) {
                        ToastUtil.getMyToast();
                        ToastUtil.show(context, "当前街道不存在，请手动选择！");
                    } else {
                        NewsManager.get().setDivison(Current_DivisionEntity);
                        NewsManager.get().setLocation(locationEntity);
                        if (type.equals("AdActivity")) {
                            startActivity(new Intent(context, ScaleMainActivity.class));
                        } else {
                            setResult(RESULT_OK);
                        }
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        obtainTownshipList();
    }

    @Override
    protected void onResume() {
        // Re-checking GPS on every resume restarts location after the user returns from system
        // settings.
        if (MobileUtils.isOpenGps(context)) {
            mHandler.sendEmptyMessage(LOCATION_ING);
        } else {
            mHandler.sendEmptyMessage(LOCATION_FAIL);
        }
        super.onResume();
    }

    private void obtainTownshipList() {
        showProgressDialog("加载中...");
        OtherApi.getTownShipList(context, new AsyncNetResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                closeProgressDialog();
                // lists is replaced by the parsed response, and the three-column staggered grid
                // and its adapter are only set up after a successful load.
                lists = NewsAppHelper.parserJson(response);
                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                mAdapter = new DistinctRecyclerViewAdapter(context, lists);
                mAdapter.setOnItemClickListener(new DistinctRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, AreaEntity item) {
                        showTownshipAlert(item);
                    }
                });
                recyclerView.setAdapter(mAdapter);
            }

            @Override
            public void onFailure(int result_code, String error, Throwable t) {
                super.onFailure(result_code, error, t);
                closeProgressDialog();
                ToastUtil.getMyToast();
                ToastUtil.show(context, "获取街道列表失败！");
            }
        });
    }

    private void showTownshipAlert(AreaEntity areaEntity) {
        Intent intent = new Intent(context, TownshipListDialog.class);
        intent.putExtra("intent_obj", areaEntity);
        startActivityForResult(intent, REQUEST_SELECT_DIVISION);
        overridePendingTransition(R.anim.pop_in, R.anim.pop_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the dialog being cancelled, leaves the user on this screen.
        if (requestCode == REQUEST_SELECT_DIVISION && resultCode == RESULT_OK) {
            if (type.equals("AdActivity")) {
                startActivity(new Intent(this, ScaleMainActivity.class));
            } else {
                setResult(RESULT_OK);
            }
            finish();
        }
    }

    /********************************************
     * 定位回调函数
     ***********************************************/
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onFailLocation(AMapLocation amapLocation) {
            // A failed fix just posts LOCATION_ING again, so location is retried with no limit for
            // as long as fixes keep failing.
            mHandler.sendEmptyMessage(LOCATION_ING);
        }

        @Override
        public void onSuccessLocation(AMapLocation amapLocation) {
            if (amapLocation != null) {
                //高德解析经纬度
                getTownship(amapLocation.getLatitude(), amapLocation.getLongitude());
            }
        }
    };

    /**
     * 高德定位
     **/
    private void gdInitLocation() {
        LocationHelper.get().startLocation(context, locationListener);
    }

    /**
     * 根据经纬度逆地理编码
     *
     * @param lat 纬度
     * @param lon 经度
     */
    private void getTownship(final double lat, final double lon) {
        // Reverse-geocodes the point within a search radius of 300 using the AMap coordinate type;
        // the result arrives asynchronously in the listener below.
        final RegeocodeQuery regeocodeQuery = new RegeocodeQuery(new LatLonPoint(lat, lon),
                300, GeocodeSearch.AMAP);
        final GeocodeSearch geocodeSearch = new GeocodeSearch(context);

        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                // A null result or address posts LOCATION_FAIL, which shows the
                // permission-disabled text on the row.
                RegeocodeAddress ras = regeocodeResult == null ? null : regeocodeResult.getRegeocodeAddress();
                if (ras != null) {
                    String township = ras.getTownship();//街道
                    String district = ras.getDistrict();//区
                    String province = ras.getProvince();//省
                    LogUtil.d("测试根据经纬度逆地理编码", "" + district + "#" + township + "#" + province + "#" + lat + "," + lon);
                    // Inside 上海 the match is filled before isLocSucc is set and LOCATION_SUCC
                    // posted, so the row shows the matched names; outside, isLocSucc keeps its
                    // value and the row shows the manual-selection hint.
                    if (province.contains("上海")) {
                        // LocationEntity takes longitude first, then latitude.
                        locationEntity = new LocationEntity(lon, lat);
                        FindDivision(district, township);
                        isLocSucc = true;
                        mHandler.sendEmptyMessage(LOCATION_SUCC);
                    } else {
                        locationEntity = new LocationEntity(0.0, 0.0);
                        mHandler.sendEmptyMessage(LOCATION_NO_SH);
                    }

                } else {
                    mHandler.sendEmptyMessage(LOCATION_FAIL);
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);

    }

    /**
     * Matches by substring: a listed district must contain the geocoded district, and a listed
     * township must contain the geocoded township, e.g. geocoded "ABC" matches listed "ABC
     * Street". Ids and names are reset first so stale ids from an earlier fix do not survive; an
     * empty township leaves the previous values untouched. The inner break stops at the first
     * matching township, but the outer loop keeps going, so a later district that also matches can
     * overwrite the result.
     */
    private void FindDivision(String district, String township) {
        if (township.length() != 0) {
            Current_DivisionEntity.setAreaId("");
            Current_DivisionEntity.setStreetId("");
            Current_DivisionEntity.setArea(district);
            Current_DivisionEntity.setStreet(township);
            for (int i = 0; i < lists.size(); i++) {
                if (lists.get(i).getDistrict().contains(district)) {
                    Current_DivisionEntity.setAreaId(lists.get(i).getDistrictId());
                    Current_DivisionEntity.setArea(lists.get(i).getDistrict());
                    for (int j = 0; j < lists.get(i).getTownships().size(); j++) {
                        if (lists.get(i).getTownships().get(j).getTownship().contains(township)) {
                            Current_DivisionEntity.setStreetId(lists.get(i).getTownships().get(j).getTownshipId());
                            Current_DivisionEntity.setStreet(lists.get(i).getTownships().get(j).getTownship());
                            LogUtil.d("当前定位街道信息", "" + Current_DivisionEntity.toString());
                            break;
                        }
                    }
                }
            }
        }
    }

    /***************************************************
     * GPS定位
     *************************************************************/

    GpsServiceBroadcast mServiceBroadcast = new GpsServiceBroadcast();

    // 接收器是否已注册，避免重复注销
    private boolean isGpsRegistered = false;

    /**
     * Both actions fire when the location mode or providers change, and the receiver re-checks the
     * GPS provider on each one.
     */
    private void registerGps() {
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("android.location.MODE_CHANGED");
        mIntentFilter.addAction("android.location.PROVIDERS_CHANGED");

        registerReceiver(mServiceBroadcast, mIntentFilter);
        isGpsRegistered = true;
    }

    private void unregisterGps() {
        // The flag prevents a second unregisterReceiver call, which would throw for a receiver
        // that is no longer registered.
        if (isGpsRegistered) {
            unregisterReceiver(mServiceBroadcast);
            isGpsRegistered = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterGps();
        // Pending handler messages are removed so none update views after destroy, and the
        // location request is stopped.
        mHandler.removeCallbacksAndMessages(null);
        LocationHelper.get().stopLocation();
    }

    class GpsServiceBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("android.location.MODE_CHANGED")
                    || action.equals("android.location.PROVIDERS_CHANGED")) {
                LocationManager alm = (LocationManager) getSystemService(LOCATION_SERVICE);
                // GPS turned on restarts location via LOCATION_ING; turned off shows the disabled
                // state.
                boolean bGps = alm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (bGps == true) {
                    mHandler.sendEmptyMessage(LOCATION_ING);
                } else {
                    mHandler.sendEmptyMessage(LOCATION_FAIL);
                }
            }
        }
    }
}
