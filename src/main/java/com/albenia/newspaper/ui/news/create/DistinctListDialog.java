/*
 * Activity presented as a district picker that returns the chosen district name under
 * "intent_key". Row 0 is a locate entry. Tapping it checks GPS, asks LocationHelper for a fix, and
 * reverse-geocodes that fix through GeocodeSearch. The located district is then matched against
 * the list, and row 0 is rewritten in place. Every outcome is posted to mHandler, which closes the
 * progress dialog and updates the list or shows a toast. Any area passed in through the intent
 * preselects its matching row.
 */
package com.albenia.newspaper.ui.news.create;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.albenia.newspaper.NewsAppHelper;
import com.albenia.newspaper.R;
import com.albenia.newspaper.adapter.news.CommunityListAdapter;
import com.albenia.newspaper.common.CommonProgressDialog;
import com.albenia.newspaper.entity.news.AreaEntity;
import com.albenia.newspaper.helper.LocationHelper;
import com.albenia.newspaper.ui.LocationListener;
import com.albenia.newspaper.util.ToastUtil;
import com.jaltebex.android.utility.MobileUtils;
import com.jaltebex.android.utility.StringUtil;

import java.util.List;

public class DistinctListDialog extends Activity {

    ListView listview;
    CommunityListAdapter mAdapter;

    private static final int LOCATION_ING = 145;
    private static final int LOCATION_FAIL = 146;
    private static final int LOCATION_SUCC = 147;
    private static final int LOCATION_NO_SH = 148;

    List<AreaEntity> lists;
    String area;//获取传递过来的intent_community_type
    /**
     * The locate row itself, kept at index 0 and mutated by FindDivision. It starts with an empty
     * id and the name "定位".
     */
    private AreaEntity Current_AreaEntity;
    CommonProgressDialog progressDialog;

    public void init() {
        // The locate row is inserted at index 0, so real districts occupy indices 1 and up;
        // FindDivision relies on this.
        area = getIntent().getStringExtra("intent_community_type");
        //获得区分类列表
        lists = NewsAppHelper.parserJson();
        Current_AreaEntity = new AreaEntity("", "定位");
        lists.add(0, Current_AreaEntity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_community_list_view);//设置操作界面布局
        init();
        initView();//初始化布局
        initData();//填充数据
    }

    public void initView() {
        listview = (ListView) findViewById(R.id.lv_community);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?
                    > parent, View view, int position, long id) {
                AreaEntity areaEntity = (AreaEntity) parent.getAdapter().getItem(position);
                // Only an un-located row still carries the name "定位". Once located, the row holds
                // a real name and is treated like any other district.
                if (areaEntity.getDistrict().equals("定位")) {
                    location();
                } else {
                    // An empty id means the row was never matched to a listed district, which is
                    // the case for a located row that found no match.
                    if (StringUtil.isEmpty(areaEntity.getDistrictId())) {
                        ToastUtil.getMyToast();
                        ToastUtil.show(DistinctListDialog.this, "当前社区不存在，请手动选择！");
                    } else {
                        Intent data = new Intent();
                        data.putExtra("intent_key", areaEntity.getDistrict());
                        setResult(RESULT_OK, data);
                        finish();
                    }
                }
            }
        });
    }

    public void initData() {
        mAdapter = new CommunityListAdapter(this, lists);
        listview.setAdapter(mAdapter);
        topItem();
    }

    /**
     * 开始定位
     */
    private void location() {
        // With GPS off, the failure message is sent before any progress dialog exists;
        // closeProgressDialog tolerates the missing dialog.
        if (MobileUtils.isOpenGps(this)) {
            gdInitLocation();
        } else {
            mHandler.sendEmptyMessage(LOCATION_FAIL);
        }
    }

    /**
     * 第一步  定位
     */
    private void gdInitLocation() {
        showProgressDialog("定位中...");
        LocationHelper.get().startLocation(this, locationListener);
    }

    /*
     * 对定位得到的区县进行模糊匹配行政区
     */
    private void FindDivision(String district) {
        // The raw located name is stored first so the row shows it even without a match. The loop
        // then skips row 0, and the first district whose name contains the located one supplies
        // both the id and the full name. For example, "Abc" would match "Abc District".
        if (district.length() == 0) return;
        Current_AreaEntity.setDistrict(district);
        for (int i = 1; i < lists.size(); i++) {
            if (lists.get(i).getDistrict().contains(district)) {
                Current_AreaEntity.setDistrictId(lists.get(i).getDistrictId());
                Current_AreaEntity.setDistrict(lists.get(i).getDistrict());
                return;
            }
        }
    }

    /**
     * 根据经纬度异步获取区县
     *
     * @param lat 纬度
     * @param lon 经度
     */
    private void getTownship(double lat, double lon) {

        // Reverse-geocode query around the fix with a radius of 300 and the "autonavi" coordinate
        // type. Results arrive in the listener below.
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(
                new LatLonPoint(lat, lon), 300.0F, "autonavi");

        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) { // 异步查询返回的结果
                // A missing result or address is treated as a location failure; the rCode is not
                // consulted.
                RegeocodeAddress regeocodeAddress = regeocodeResult == null ? null : regeocodeResult.getRegeocodeAddress();
                if (regeocodeAddress != null) {
                    regeocodeAddress.getTownship();
                    String district = regeocodeAddress.getDistrict();
                    String province = regeocodeAddress.getProvince();
                    // Only addresses whose province contains "上海" are matched. Anything else gets
                    // the out-of-area toast.
                    if (province.contains("上海")) {
                        FindDivision(district);
                        mHandler.sendEmptyMessage(LOCATION_SUCC);
                    } else {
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

    /*
    *首先为传递过来的地址,设置地址
     */
    private void topItem() {
        // Marks the first row, including row 0, whose name is contained in the passed area, then
        // scrolls to that row and stops.
        int size = lists == null ? 0 : lists.size();
        if (!StringUtil.isEmpty(area)) {
            for (int i = 0; i < size; i++) {
                if (area.contains(lists.get(i).getDistrict())) {
                    lists.get(i).setSelected(true);
                    mAdapter.notifyDataSetChanged();
                    listview.setSelection(i);
                    return;
                }
            }
        }
    }

    /**
     * Location and geocode outcomes are funnelled through this handler, so list and dialog changes
     * run on the thread that created the activity.
     */
    Handler mHandler = new Handler() {// 处理信息的handle
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOCATION_ING:
                    location();
                    break;
                case LOCATION_FAIL:
                    closeProgressDialog();
                    ToastUtil.getMyToast();
                    ToastUtil.show(DistinctListDialog.this, "我目前无法得到您的位置信息，请打开定位功能。");
                    break;
                case LOCATION_SUCC:
                    closeProgressDialog();
                    // Row 0 already refers to Current_AreaEntity, so this mainly prompts the
                    // adapter to redraw the updated name.
                    lists.set(0, Current_AreaEntity);
                    mAdapter.notifyDataSetChanged();
                    break;
                case LOCATION_NO_SH:
                    closeProgressDialog();
                    ToastUtil.getMyToast();
                    ToastUtil.show(DistinctListDialog.this, "您不在上海,请手动选择");
                    break;
            }
        }
    };

    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onFailLocation(AMapLocation amapLocation) {
            mHandler.sendEmptyMessage(LOCATION_FAIL);
        }

        @Override
        public void onSuccessLocation(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // A non-null fix moves on to reverse geocoding; a null fix triggers no further
                // message.
                getTownship(amapLocation.getLatitude(), amapLocation.getLongitude());
            }
        }
    };

    /**
     * 显示ProgressDialog
     *
     * @param message 显示的文字消息
     */
    public void showProgressDialog(String message) {
        // Any exception while building or showing the dialog is only printed.
        try {
            progressDialog = CommonProgressDialog.getInstance(this);
            progressDialog.setMessage(message);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭ProgressDialog
     */
    public void closeProgressDialog() {
        // The field is cleared so repeated or early calls do nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after finish so the custom exit animation replaces the default transition.
        overridePendingTransition(R.anim.pop_distinct_in, R.anim.pop_distinct_out);
    }
}
