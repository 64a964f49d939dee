/*
 * Shows one reporter's content list, using the id passed in the "UserId" intent extra. A single
 * GET (what 17) is answered in the Handler, which parses the body with JsonPara, sets the title to
 * the reporter's nickname, and refills the list that the adapter wraps. Tapping a row opens
 * VideoNewsActivity with that item's contentid, and the back button finishes the activity.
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
import com.albenia.newspaper.VideoNewsActivity;
import com.albenia.newspaper.app.BaseActivity;
import com.albenia.newspaper.bean.Near_Zi_Bean;
import com.albenia.newspaper.bean.Reporter_Channel_Details_bean;
import com.albenia.newspaper.util.HttpUrls;
import com.albenia.newspaper.util.JsonPara;
import com.albenia.newspaper.util.MyUtils;
import com.albenia.newspaper.util.SaveUtils;
import com.albenia.newspaper.util.VolleyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向导航栏-名记频道-name-details
 */
public class ReporterChannelDetailsActivity extends BaseActivity implements View.OnClickListener {
    private String iswifi;
    private String UserId;
    private TextView tv_title;
    private LinearLayout back;
    private Reporter_Channel_Details_bean reporter_channel_details_bean;
    private ListView lv_listvew;
    /**
     * This same list object is handed to the adapter, so the handler can refresh the rows in place
     * with clear and addAll instead of building a new adapter.
     */
    private List<Near_Zi_Bean> reporter_details_list = new ArrayList<Near_Zi_Bean>();//名记详情列表
    private ReporterChannerDetailsAdapter reporter_channel_details_adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repoter_channer_details);
        iswifi = SaveUtils.getIswifi(this);
        // This "UserId" is the reporter whose channel is shown, taken from the intent rather than
        // from the saved login.
        UserId = getIntent().getStringExtra("UserId");
        initView();
        setlistener();
    }

    public void initView() {
        lv_listvew = (ListView) findViewById(R.id.lv_listvew);
        back = (LinearLayout) findViewById(R.id.back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        getReporterChannelDetails();
        // The adapter keeps a reference to reporter_details_list rather than a copy, so
        // notifyDataSetChanged in the handler is enough to redraw the rows.
        reporter_channel_details_adapter = new ReporterChannerDetailsAdapter(reporter_details_list);
        lv_listvew.setAdapter(reporter_channel_details_adapter);

        lv_listvew.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The list position indexes reporter_details_list directly, which lines up because
                // the adapter shows exactly that list in order.
                startActivity(new Intent(ReporterChannelDetailsActivity.this, VideoNewsActivity.class).putExtra("contentid",reporter_details_list.get(position).getContentId()));
            }
        });
    }

    public void setlistener() {
        back.setOnClickListener(this);
    }

    public void getReporterChannelDetails() {
        // REPORTER_CHANNEL is joined with "&", so the id is added to an existing query string.
        // pageidx is sent with no value.
        String url = HttpUrls.REPORTER_CHANNEL + "&id=" + UserId + "&pageidx=";
        VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler, 17);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    // readert_channer的详情的适配器
    public class ReporterChannerDetailsAdapter extends BaseAdapter {
        private List<Near_Zi_Bean> list;

        public ReporterChannerDetailsAdapter(List<Near_Zi_Bean> xiala_list) {
            list = xiala_list;
        }

        @Override
        public int getCount() {
            // Returns the size of the shared list, which is 0 until the response arrives.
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
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(ReporterChannelDetailsActivity.this).inflate(R.layout.adapter_shouye_3, parent, false);
            }
            SimpleDraweeView iv_pic = (SimpleDraweeView) view.findViewById(R.id.iv_pic);
            TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
            TextView tv_adress = (TextView) view.findViewById(R.id.tv_adress);
            TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
            LinearLayout shouye_lin = (LinearLayout) view.findViewById(R.id.shouye_lin);
            // Cover images are loaded only when the saved iswifi value is "1" or "3". For any
            // other value the title, tag and time are still shown.
            if (iswifi.equals("1") || iswifi.equals("3")) {
                MyUtils.setImage(list.get(position).getTitleImageUrl(), iv_pic);
            }
            tv_content.setText(list.get(position).getContentTitle());
            tv_adress.setText(list.get(position).getContentTagName());
            tv_time.setText(list.get(position).getContentPublishTime());

            return view;
        }
    }

    //网络请求
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            String result = (String) msg.obj;
            switch (msg.what) {

                case 17:
                    if (msg.arg1 == 1) {
                        Log.i("TEST", "result-==-=->记者频道详情" + result);
                        // The parsed bean supplies both the title and the rows. The old rows are
                        // cleared before the new ones are added, so a repeated response replaces
                        // the list instead of adding to it.
                        reporter_channel_details_bean = JsonPara.getReporterChannelDetails(result);
                        tv_title.setText(reporter_channel_details_bean.getUserNeekName());
                        reporter_details_list.clear();
                        reporter_details_list.addAll(reporter_channel_details_bean.getDataList());
                        reporter_channel_details_adapter.notifyDataSetChanged();
                    } else {
                        Log.i("TEST", "result-==-=->" + result);
                        Log.i("TEST", "result-==-=->" + msg.arg2);
                        // On failure, arg2 carries the status code, and both branches show the
                        // same busy toast.
                        if (msg.arg2 == 400) {
                            MyUtils.ShowToast(ReporterChannelDetailsActivity.this, "网络繁忙，请稍后再试");
                        } else {
                            MyUtils.ShowToast(ReporterChannelDetailsActivity.this, "网络繁忙，请稍后再试");
                        }
                    }
                    break;
            }
            ;
        }

        ;
    };


}
