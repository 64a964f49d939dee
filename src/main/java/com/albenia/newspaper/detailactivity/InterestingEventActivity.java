/*
 * Shows a paged list of events the user marked as interesting, fetched with GET requests whose
 * replies arrive in handler as message 17. page is the shared cursor: onResume and pull-to-refresh
 * reset it to 0, which makes the reply replace list_collect, while scrolling to the last row and
 * letting the list settle increments it so the reply is appended. Tapping a row opens
 * EventDetailsActivity for that event; a long press asks for confirmation and then posts favState
 * 0 for it, and a "200" reply (message 18) reloads page 0 and broadcasts "change_inter_event".
 */
package com.albenia.newspaper.detailactivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.albenia.newspaper.R;
import com.albenia.newspaper.adapter.InteringEventAdapter;
import com.albenia.newspaper.app.BaseActivity;
import com.albenia.newspaper.app.MyApplication;
import com.albenia.newspaper.bean.EventsList_bean;
import com.albenia.newspaper.util.HttpUrls;
import com.albenia.newspaper.util.JsonPara;
import com.albenia.newspaper.util.MyUtils;
import com.albenia.newspaper.util.SaveUtils;
import com.albenia.newspaper.util.VolleyUtils;

import com.android.volley.Request;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InterestingEventActivity extends BaseActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener,AbsListView.OnScrollListener {
    private ListView event_list;
    private LinearLayout back;
    private TextView tv_title;
    private SwipeRefreshLayout srl_collection;
    private LinearLayout all_lin;
    private TextView tv_ds;
    private ImageView img_dy;
    private String token;
    private String uid;
    private InteringEventAdapter adapter;
    /**
     * Row index of the last long press, kept because it is read later when the user confirms in
     * the dialog.
     */
    private int p_potion;



    /**
     * Zero-based page index sent as pageidx; 0 means the reply replaces the list rather than
     * extending it.
     */
    private int page = 0;
    private Boolean isFresh = true;
    /**
     * Rows behind the adapter; the listeners and handler read and change it, all on the main
     * thread the handler is bound to.
     */
    List<EventsList_bean> list_collect = new ArrayList<>();


    private LinearLayout lin_huati;
    private String iswifi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ntererting_event_list);


        // Token and user id are read once here and reused by every getEvent call, while
        // getAddInterEvent reads SaveUtils again each time.
        token = SaveUtils.getToken( this );
        uid = SaveUtils.getUserId( this );


        event_list = (ListView) findViewById(R.id.event_list);
        event_list.setDividerHeight(2);
        initView();
    }

    /**
     * 初始化view
     */
    public void initView() {
        tv_ds = (TextView) findViewById(R.id.tv_ds);
        img_dy = (ImageView) findViewById(R.id.img_dy);
        srl_collection = (SwipeRefreshLayout) findViewById(R.id.srl_collection);
        srl_collection.setOnRefreshListener(this);
        all_lin = (LinearLayout) findViewById(R.id.all_lin);
        back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("我感兴趣的话题");


        // The day/night value "1" or "2" picks the empty-state text colour and icon; any other
        // value keeps the layout defaults.
        if (states.equals("1")) {
            tv_ds.setTextColor(Color.parseColor("#444444"));
            Drawable btnDrawable_img = getResources().getDrawable(R.drawable.icon_ss_wu);
            img_dy.setBackgroundDrawable(btnDrawable_img);
        } else if (states.equals("2")) {
            tv_ds.setTextColor(Color.parseColor("#9F9F9F"));
            Drawable btnDrawable_img = getResources().getDrawable(R.drawable.icon_ss_wu_black);
            img_dy.setBackgroundDrawable(btnDrawable_img);
        }
        // The adapter is built over list_collect, which the handler later clears and refills
        // before calling notifyDataSetChanged.
        adapter = new InteringEventAdapter(this, list_collect,handler, states);
        event_list.setAdapter(adapter);
        event_list.setOnScrollListener(this);

        event_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(InterestingEventActivity.this,EventDetailsActivity.class);
                // position indexes list_collect directly, which holds because no header rows are
                // added to this ListView.
                intent.putExtra("EventId",list_collect.get(position).getEventId());
                startActivity(intent);
            }
        });

        event_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored because the dialog callback runs later; it then indexes whatever
                // list_collect holds when the user presses confirm.
                p_potion = position;
                new AlertDialog.Builder(InterestingEventActivity.this)
                        .setTitle("提示").setMessage("您确定取消感兴趣吗")
                        .setPositiveButton("确定",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getAddInterEvent();
                            }
                        }).setNegativeButton("取消",null).create().show();

                // Returning true consumes the long press, so the normal item click does not also
                // open the details screen.
                return true;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting to 0 on every resume makes the reply replace the list, so coming back from the
        // details screen reloads from the first page.
        page = 0;
        getEvent();
    }

    @Override
    public void onRefresh() {
        page = 0;
        // Clearing here empties the view at once; the page-0 reply clears again before adding, so
        // no row is shown twice.
        list_collect.clear();
        getEvent();
    }

    boolean isLastItem = false;
    boolean isLoading = false;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // Loads the next page only once the list has come to rest with the last row shown;
        // isLastItem is cleared so one settle sends one request.
        if (isLastItem && scrollState == SCROLL_STATE_IDLE && !isLoading) {
            page++;
            getEvent();
            isLastItem = false;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: 20 rows with the first visible at 15 and 5 visible gives 15 + 5 = 20, so the
        // last row is on screen; the totalItemCount check keeps an empty list from counting as
        // scrolled to the end.
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
            isLastItem = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }


    public void getAddInterEvent() {
        // Takes the request queue from the application object before posting.
        mQueue = MyApplication.getInstance().getRequestQueue();
        JSONObject json = new JSONObject();
        try {
            json.put("uid", SaveUtils.getUserId(this));
            json.put("eventid", list_collect.get(p_potion).getEventId());
            // The token goes under the lid key here, while getEvent sends it as LoginId.
            json.put("lid", SaveUtils.getToken(this));
            // favState 0 is sent for the cancel the dialog asks the user to confirm.
            json.put("favState", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyUtils.SendHttp_Post(Request.Method.POST, HttpUrls.NEW_ADD_EVENT, json, mQueue, handler, 18);
    }

    public void getEvent() {
        // The query string carries the interest filter, the token as LoginId, the user id and the
        // page index.
        String url = HttpUrls.NEW_LIST_EVENT+"&eventInterest=1&LoginId="+token+"&UserId="+uid+"&pageidx="+page;
        // the login token is left out of the log
        Log.i("TEST", HttpUrls.NEW_LIST_EVENT + "&eventInterest=1&UserId=" + uid + "&pageidx=" + page + "事件列表Url");
        VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler, 17);

    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            String result = (String) msg.obj;
            switch (msg.what) {

                case 17:
                    // Stops the pull-to-refresh spinner on every reply, success or failure.
                    srl_collection.setRefreshing(false);
                    if (msg.arg1 == 1) {
                        // A page-0 reply replaces the list and later pages are appended; e.g. 20
                        // rows plus a page of 10 events gives 30.
                        if (page == 0) {
                            list_collect.clear();
                        }
                        list_collect.addAll(JsonPara.getevent(result));
                        // When nothing is loaded at all, the empty-state layout replaces the
                        // refresh layout.
                        if (list_collect.size() <= 0) {
                            all_lin.setVisibility(View.VISIBLE);
                            srl_collection.setVisibility(View.GONE);
                        }else {
                            all_lin.setVisibility(View.GONE);
                            srl_collection.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        Log.i("TEST", "result-==-=->" + msg.arg2);
                        if (msg.arg2 == 400) {
                            MyUtils.ShowToast(InterestingEventActivity.this, "网络繁忙，请稍后再试");
                        } else {
                            MyUtils.ShowToast(InterestingEventActivity.this, "网络繁忙，请稍后再试");
                        }
                    }
                    adapter.notifyDataSetChanged();
                    break;
                case 18:
                    String result25 = (String) msg.obj;
                    Log.i("TEST","感兴趣返回的-==-=->"+result25);
                    if (msg.arg1 == 1) {
                        try {
                            JSONObject json2 = new JSONObject(result25);
                            // Only a "200" code counts; any other code, or a body that is not
                            // JSON, leaves the list as it is.
                            if (json2.getString("code").equals("200")) {

                                // Reloads from page 0 so the list reflects the change, then
                                // announces it through the "change_inter_event" broadcast with
                                // extra guangbo = "inter".
                                page = 0;
                                getEvent();
                                Intent intent = new Intent();
                                intent.setAction("change_inter_event");
                                intent.putExtra("guangbo", "inter");
                                sendBroadcast(intent);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    } else {
                        Log.i("TEST", "result-==-=->" + result25);
                        Log.i("TEST", "result-==-=->" + msg.arg2);
                        if (msg.arg2 == 400) {
                            MyUtils.ShowToast(InterestingEventActivity.this, "网络繁忙，请稍后再试--0x22");
                        } else {
                            MyUtils.ShowToast(InterestingEventActivity.this, "网络繁忙，请稍后再试--0x22");

                        }

                    }


                    break;
            }
        }
    };
}
