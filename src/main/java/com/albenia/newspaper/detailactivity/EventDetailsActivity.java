/*
 * Shows one event as a list: a header holding the event's image, name, description and an interest
 * button, above pages of the event's content items, with a title bar that changes as the header
 * scrolls away. onCreate reads the event id from the intent, builds the views and requests the
 * first page. Each request goes through VolleyUtils with a message code, and the response comes
 * back to the handler. The handler fills the header, stores the event image, name and favorited
 * flag through SaveUtils, and appends items to zixun_datalist, the same list object the inner
 * Event_Adapter draws. Stopping at the bottom of the list loads the next page, pull-to-refresh
 * empties the list and starts again, and tapping either interest button posts a favorite change
 * and then reloads; CustomShareListener answers share results with toasts and a score request
 * limited by a stored daily count.
 */
package com.albenia.newspaper.detailactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.facebook.drawee.view.SimpleDraweeView;
import com.albenia.newspaper.R;
import com.albenia.newspaper.VideoNewsActivity;
import com.albenia.newspaper.adapter.PinDaoAdapter;
import com.albenia.newspaper.app.BaseActivity;
import com.albenia.newspaper.app.MyApplication;
import com.albenia.newspaper.bean.Channel_Zixun_Datalist_bean;
import com.albenia.newspaper.bean.Channel_bean;
import com.albenia.newspaper.bean.Event_Details_bean;
import com.albenia.newspaper.bean.Event_Zixun_bean;
import com.albenia.newspaper.main_Activity.HomeActivity;
import com.albenia.newspaper.util.BarManager;
import com.albenia.newspaper.util.BaseViewHolder;
import com.albenia.newspaper.util.ChenColorUtils;
import com.albenia.newspaper.util.HttpUrls;
import com.albenia.newspaper.util.JsonPara;
import com.albenia.newspaper.util.MyUtils;
import com.albenia.newspaper.util.SaveUtils;
import com.albenia.newspaper.util.VolleyUtils;
import com.sina.weibo.sdk.net.NetStateManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click, refresh and scroll listener, so initView wires the buttons, the
 * SwipeRefreshLayout and the ListView by passing this.
 */
public class EventDetailsActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
    private TextView title_tv;
    private LinearLayout iv_back;
    private SwipeRefreshLayout srl_channel;
    private ListView channel_lv_news;
    private SimpleDraweeView head_iv;
    private LinearLayout lin_top, top_com;
    private ImageView img_back;
    private String EventId;
    private String tagName;
    private String tagDisplay;
    private RelativeLayout rel_top, re_com, rl_title;
    private Toolbar mToolbar;
    /**
     * No statement in this class assigns this field, so it is still false when initView passes it
     * to Event_Adapter.
     */
    boolean Network;
    private GridView pindao_gridView;
    private LinearLayout grid_lin;
    private TextView tv_pindao, top_dingyu;
    private View headView;
    private TextView tv_tubiao, tv_title, tv_display, tv_dingyu, tv_pindaodingyu;

    List<Channel_Zixun_Datalist_bean> datalist;
    private ShareAction mShareAction;
    private UMShareListener mShareListener;

    private Event_Adapter adapter;
    private PinDaoAdapter channelAdapter;
    private Event_Zixun_bean event_zixun_bean;
    /**
     * The adapter is built on this very list object, so the handler and onRefresh change it in
     * place and then call notifyDataSetChanged. Assigning a new list to this field would leave the
     * adapter drawing the old one.
     */
    private List<Event_Details_bean> zixun_datalist = new ArrayList<Event_Details_bean>();
    private List<Channel_Zixun_Datalist_bean> ad_dataList = new ArrayList<Channel_Zixun_Datalist_bean>();
    private List<Channel_bean> che_bean = new ArrayList<Channel_bean>();
    /**
     * getZiXun sends pageidx, which onRefresh sets back to 0. getZiXunList sends page, which
     * onRefresh also sets back to 0, so the first load-more after it asks for page 1.
     */
    private int page, pageidx = 0;
    /**
     * onClick sets this to 0 when the stored favorited flag is "true" and to 1 when it is "false";
     * getQuxiaoDingYue reads it when it builds the request and sends it as favState.
     */
    private int fav;
    /**
     * Image mode from SaveUtils. The adapter reads it again for every row: "1" loads images, "3"
     * loads them only when Network is true, and "2" hides the image view.
     */
    private String iswifi;
    private Boolean isFresh = true;
    boolean isFirst = true;
    /**
     * Pixel height of head_iv, read again on every onScroll and used as the divisor once the
     * header image has scrolled above the window top.
     */
    private int headViewHeight;
    /**
     * Screen width in pixels. The adapter constructor, params and handler case 17 each overwrite
     * it from the display metrics, and ad and picture rows size their images from it.
     */
    private int width, Distance;
    /**
     * onScroll sets this when the last row is in view, and onScrollStateChanged clears it after
     * starting a page load, so one stop at the bottom asks for one page.
     */
    boolean isLastItem = false;
    /**
     * onScrollStateChanged requests no page while this is true.
     */
    boolean isLoading = false; // 正在加载中

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_details);
        BarManager.setBarColor(this, BarManager.BarType.NAVIGATION_BAR, ContextCompat.getColor(this, R.color.black_semi_transparent), true);
        // EventId goes into every list URL and into the favorite JSON. If the extra is absent it
        // is null, and string concatenation puts the text null into the URL.
        EventId = getIntent().getStringExtra("EventId");
        tagName = getIntent().getStringExtra("tagName");
        tagDisplay = getIntent().getStringExtra("tagDisplay");
        // initView must run before getZiXun because the handler's case 17 writes into the header
        // views and into the adapter that initView creates.
        initView();
        iswifi = SaveUtils.getIswifi(this);
        Log.i("TEST", "tagId-=-=>" + EventId);
        getZiXun(EventId);
        Distance = MyUtils.dip2px(this, 100);
    }

    /**
     * Finds and wires the views, inflates the header into the list and attaches the adapter. It
     * reads states and the stored event image, so both values are used as they stand when onCreate
     * runs.
     */
    public void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        // The stored event image is the one saved by an earlier case-17 response. An empty or null
        // value picks icon_back, and any other value picks icon_back_nomal, until the handler and
        // the scroll callbacks set the icon again.
        if (SaveUtils.getEventImg(this) == null || SaveUtils.getEventImg(this).equals("")) {
            img_back.setImageResource(R.drawable.icon_back);

        } else {
            img_back.setImageResource(R.drawable.icon_back_nomal);
        }
        title_tv = (TextView) findViewById(R.id.title_tv);
        re_com = (RelativeLayout) findViewById(R.id.re_com);
        re_com.setOnClickListener(this);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        iv_back = (LinearLayout) findViewById(R.id.back);
        iv_back.setOnClickListener(this);
        top_com = (LinearLayout) findViewById(R.id.top_com);
        top_dingyu = (TextView) findViewById(R.id.top_dingyu);
        tv_tubiao = (TextView) findViewById(R.id.tv_tubiao);
        top_dingyu.setOnClickListener(this);
        srl_channel = (SwipeRefreshLayout) findViewById(R.id.srl_channel);
        srl_channel.setOnRefreshListener(this);
        channel_lv_news = (ListView) findViewById(R.id.channel_lv_news);
        // Inflating with the list as parent but attachToRoot false gives the header list-style
        // layout params without attaching it. addHeaderView then puts it at position 0, before
        // setAdapter runs.
        headView = LayoutInflater.from(MyApplication.g_context).inflate(R.layout.activity_event_head, channel_lv_news, false);
        head_iv = (SimpleDraweeView) headView.findViewById(R.id.head_iv);
        channel_lv_news.addHeaderView(headView);
        channel_lv_news.setOnScrollListener(this);

        pindao_gridView = (GridView) headView.findViewById(R.id.pindao_gridView);
        grid_lin = (LinearLayout) headView.findViewById(R.id.grid_lin);
        // The matrix adds -80 to red, green and blue and leaves alpha alone, which darkens the
        // header image. A channel of 200 becomes 120, and any channel of 80 or less becomes 0,
        // because ColorMatrix clamps results to 0..255.
        int brightness = -80;
        ColorMatrix matrix = new ColorMatrix();
        matrix.set(new float[]{1, 0, 0, 0, brightness,
                0, 1, 0, 0, brightness,
                0, 0, 1, 0, brightness,
                0, 0, 0, 1, 0});
        ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(matrix);
        head_iv.setColorFilter(cmcf);
        tv_pindao = (TextView) headView.findViewById(R.id.tv_pindao);
        rel_top = (RelativeLayout) findViewById(R.id.rel_top);
        tv_title = (TextView) headView.findViewById(R.id.tv_title);
        tv_display = (TextView) headView.findViewById(R.id.tv_dis);
        tv_dingyu = (TextView) headView.findViewById(R.id.tv_dingyu);

        tv_dingyu.setOnClickListener(this);
        // With states "1" the header gets a white background, and any other value keeps the
        // layout's own. equals is called on states, so it must be non-null here.
        if (states.equals("1")) {
            headView.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // The adapter gets the same list object that the handler fills later, so the list starts
        // empty and fills when a response arrives.
        adapter = new Event_Adapter(zixun_datalist, this, Network);

        channel_lv_news.setAdapter(adapter);
        channel_lv_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.notifyDataSetChanged();
                if (position != 0) {// 第0项是列表头部
                    // Position 0 is the header, so the data index is position minus 1; a tap on
                    // position 3 opens item 2. "group" items open ZhuantiActivity, "normal-ad"
                    // items open VideoNewsActivity with max_id "guanggao", and every other type
                    // opens VideoNewsActivity with only the id and title.
                    if ("group".equals(zixun_datalist.get(position - 1).getContentType())) {
                        startActivity(new Intent(EventDetailsActivity.this, ZhuantiActivity.class).putExtra("contentid", zixun_datalist.get(position - 1).getContentId()));
                    } else {
                        if ("normal-ad".equals(zixun_datalist.get(position - 1).getContentType())) {
                            startActivity(new Intent(EventDetailsActivity.this, VideoNewsActivity.class).putExtra("contentid", zixun_datalist.get(position - 1).getContentId()).putExtra("max_id", "guanggao").putExtra("ContentTitle", zixun_datalist.get(position - 1).getContentTitle()));
                        } else {
                            startActivity(new Intent(EventDetailsActivity.this, VideoNewsActivity.class).putExtra("contentid", zixun_datalist.get(position - 1).getContentId()).putExtra("ContentTitle", zixun_datalist.get(position - 1).getContentTitle()));
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Both page counters go back to 0 and the list and channel beans are emptied before
        // getZiXun runs. Its case-17 response then rebuilds the header, appends to the now empty
        // list and notifies the adapter.
        pageidx = 0;
        page = 0;
        zixun_datalist.clear();
        che_bean.clear();
        getZiXun(EventId);

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // scrollState 0 is SCROLL_STATE_IDLE, so a page is requested only once the list has come
        // to rest with its last row in view. page is raised before the call: after pages 1 and 2
        // have loaded, the next stop at the bottom asks for page 3.
        if (isLastItem && scrollState == 0 && !isLoading) {
            page++;
            getZiXunList(EventId);
            isLastItem = false;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount counts the header view too. With no items the count is 1, so the header
        // being in view already marks the last item.
        if ((firstVisibleItem + visibleItemCount) == totalItemCount && totalItemCount > 0) {
            isLastItem = true;
        }
        // 动态头部
        int[] location = new int[2];
        // getLocationInWindow writes the image's window coordinates, and location[1] is its top
        // edge. That value turns negative once the header has scrolled past the window's top.
        head_iv.getLocationInWindow(location);
        height = location[1];
        headViewHeight = head_iv.getHeight();
        handleTitleBarColorEvaluate();
    }

    /**
     * height holds the head image's window y. onScroll writes it and handleTitleBarColorEvaluate
     * reads it on the same call.
     */
    private int mDistanceY,height;
    /**
     * Drives the title bar from the header image's window y. While the image is below the top
     * edge, re_com fades out as y grows. Once the image reaches or passes the top, re_com is fully
     * opaque, and its background and the title text follow how far the image has scrolled compared
     * with its height.
     */
    private void handleTitleBarColorEvaluate() {
        float fraction;
        // Below the window top, the alpha is 1 - y/60, clamped at 0. y 30 gives 0.5, and y 60 or
        // more gives 0, so re_com is hidden.
        if (height > 0) {
            fraction = 1f - height * 1f / 60;
            if (fraction < 0) {
                fraction = 0f;
            }
            re_com.setAlpha(fraction);
        } else {
            // At or above the top, fraction is the scrolled-out distance over the image height,
            // clamped to 0..1. With a 400 px image, y -100 gives 0.25 and y -500 gives 1.
            float space = Math.abs(height) * 1f;
            fraction = space / headViewHeight;
            System.out.println("是的呢2--" + fraction);
            fraction = fraction < 0f ? 0f : fraction;
            fraction = fraction > 1f ? 1f : fraction;
            re_com.setAlpha(1);
            // A fraction of 1 means the whole image has left the window. For each states value
            // both branches pass fraction with the same colour resources; what changes between
            // them is the back icon and, for states "1", the share icon.
            if (fraction >= 1f) {
                if (states.equals("1")) {
                    // With states "1" each call here switches on dark status-bar mode through
                    // HomeActivity, in both fraction branches.
                    HomeActivity
                            .setMiuiStatusBarDarkMode(
                                    this, true);
                    re_com.setBackgroundColor(
                            ChenColorUtils
                                    .getNewColorByStartEndColor(
                                            this,
                                            fraction,
                                            R.color.transparent,
                                            R.color.light_white));
                    if (SaveUtils.getEventImg(this) == null || SaveUtils.getEventImg(this).equals("")) {
                        img_back.setImageResource(R.drawable.icon_back);
                    } else {
                        img_back.setImageResource(R.drawable.icon_back);
                    }
                    // tv_tubiao gets icon_fx only in this branch, when the image has fully left
                    // the window and states is "1".
                    tv_tubiao.setBackgroundResource(R.drawable.icon_fx);
                } else if(states.equals("2")){
                    re_com.setBackgroundColor(
                            ChenColorUtils
                                    .getNewColorByStartEndColor(
                                            this,
                                            fraction,
                                            R.color.transparent,
                                            R.color.show_top));
                    if (SaveUtils.getEventImg(this) == null || SaveUtils.getEventImg(this).equals("")) {
                        img_back.setImageResource(R.drawable.icon_back);
                    } else {
                        img_back.setImageResource(R.drawable.icon_back);
                    }

                }
            } else {
                if (states.equals("1")) {
                    HomeActivity
                            .setMiuiStatusBarDarkMode(
                                    this, true);
                    re_com.setBackgroundColor(
                            ChenColorUtils
                                    .getNewColorByStartEndColor(
                                            this,
                                            fraction,
                                            R.color.transparent,
                                            R.color.light_white));
                    if (SaveUtils.getEventImg(this) == null || SaveUtils.getEventImg(this).equals("")) {
                        img_back.setImageResource(R.drawable.icon_back);

                    } else {
                        img_back.setImageResource(R.drawable.icon_back_nomal);
                    }
                } else if (states.equals("2")) {
                    re_com.setBackgroundColor(
                            ChenColorUtils
                                    .getNewColorByStartEndColor(
                                            this,
                                            fraction,
                                            R.color.transparent,
                                            R.color.show_top));
                    img_back.setImageResource(R.drawable.icon_back);
                }
            }
            // From fraction 0.8 the toolbar title appears with the stored event name, in a colour
            // computed from fraction between transparent and poster_point_1, and the top interest
            // button appears too. Below 0.8 both are hidden. With a 400 px image, y -320 gives
            // exactly 0.8 and shows them.
            if (fraction >= 0.8f) {
                title_tv
                        .setTextColor(ChenColorUtils
                                .getNewColorByStartEndColor(
                                        this,
                                        fraction,
                                        R.color.transparent,
                                        R.color.poster_point_1));
                title_tv.setVisibility(View.VISIBLE);
                title_tv.setText(SaveUtils.getEventName(this));
                top_dingyu.setVisibility(View.VISIBLE);
                top_dingyu.setOnClickListener(this);
                img_back.setImageResource(R.drawable.icon_back);
            } else {
                tv_title = (TextView) headView.findViewById(R.id.tv_title);
                tv_display = (TextView) headView.findViewById(R.id.tv_dis);
                tv_dingyu = (TextView) headView.findViewById(R.id.tv_dingyu);
                // The header title is filled again from SaveUtils, so after a load it shows the
                // name that case 17 stored.
                tv_title.setText(SaveUtils.getEventName(this));
                title_tv.setVisibility(View.GONE);
                top_dingyu.setVisibility(View.GONE);
                tv_dingyu.setOnClickListener(this);
                img_back.setImageResource(R.drawable.icon_back);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both interest buttons run the same logic on the stored favorited flag. "true" sends
            // favState 0 and "false" sends 1. A null or any other value does nothing. With no user
            // id stored, the login screen opens and nothing is sent.
            case R.id.tv_dingyu:
                System.out.println("点击了tv_dingyu----" + SaveUtils.getIsFavorited(this));
                if (SaveUtils.getIsFavorited(this) != null && SaveUtils.getIsFavorited(this).equals("true")) {
                    if (!MyUtils.HasString(SaveUtils.getUserId(this))) {
                        Intent intent = new Intent();
                        intent.setClass(this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        fav = 0;
                        getQuxiaoDingYue();
                    }
                } else if (SaveUtils.getIsFavorited(this) != null && SaveUtils.getIsFavorited(this).equals("false")) {
                    if (!MyUtils.HasString(SaveUtils.getUserId(this))) {
                        Intent intent = new Intent();
                        intent.setClass(this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        fav = 1;
                        getQuxiaoDingYue();
                    }
                }
                break;
            // The back area ends the activity, with no result set.
            case R.id.back:
                finish();
                break;
            // Same branches as tv_dingyu, so either button can toggle the flag.
            case R.id.top_dingyu:
                System.out.println("点击了top_dingyu----" + SaveUtils.getIsFavorited(this));
                if (SaveUtils.getIsFavorited(this) != null && SaveUtils.getIsFavorited(this).equals("true")) {
                    if (!MyUtils.HasString(SaveUtils.getUserId(this))) {
                        Intent intent = new Intent();
                        intent.setClass(this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        fav = 0;
                        getQuxiaoDingYue();
                    }
                } else if (SaveUtils.getIsFavorited(this) != null && SaveUtils.getIsFavorited(this).equals("false")) {
                    if (!MyUtils.HasString(SaveUtils.getUserId(this))) {
                        Intent intent = new Intent();
                        intent.setClass(this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        fav = 1;
                        getQuxiaoDingYue();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * This Handler is made with no arguments while the activity is constructed on the main thread,
     * so handleMessage runs on that thread and may touch views. Codes 17, 18 and 19 match
     * getZiXun, getZiXunList and getQuxiaoDingYue; code 33 from getScore and any other code fall
     * to default and are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result = (String) msg.obj;
            switch (msg.what) {
                case 17:
                    // arg1 of 1 takes the success path. Otherwise arg2 is logged, and whether it
                    // is 400 or not, the same toast is shown.
                    if (msg.arg1 == 1) {
                        srl_channel.setRefreshing(false);
                        Log.i("TEST", "事件result-==-=->" + result);
                        // The one response string is parsed twice: getEventZiXun gives the event
                        // header bean, and getEventZiXun1 further down gives the page of items.
                        event_zixun_bean = JsonPara.getEventZiXun(result);
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        width = dm.widthPixels;
                        // The image and name are stored before the views are filled. initView and
                        // handleTitleBarColorEvaluate read these stored values to choose icons and
                        // titles.
                        SaveUtils.SaveEventImg(EventDetailsActivity.this, event_zixun_bean.getEventHeadimage());
                        SaveUtils.SaveEventName(EventDetailsActivity.this, event_zixun_bean.getEventName());
                        // With a head image, the subscribed label is white on the filled drawable.
                        // Without one, the title, description and button text get fixed gray and
                        // red colours, and the subscribed label is gray.
                        if (event_zixun_bean.getEventHeadimage() != null && !event_zixun_bean.getEventHeadimage().equals("")) {
                            MyUtils.setImage(event_zixun_bean.getEventHeadimage(), head_iv);
                            img_back.setImageResource(R.drawable.icon_back);
                            tv_display.setText(event_zixun_bean.getEventDisplay());
                            tv_title.setText(event_zixun_bean.getEventName());
                            // Only the strings "true" and "false" are handled. A null or other
                            // flag leaves the button's text and the stored flag as they were.
                            if (event_zixun_bean.getIsFavorited() != null && event_zixun_bean.getIsFavorited().equals("true")) {
                                SaveUtils.SaveIsFavorited(EventDetailsActivity.this, event_zixun_bean.getIsFavorited());
                                tv_dingyu.setText("已感兴趣");
                                tv_dingyu.setTextColor(Color.parseColor("#ffffff"));//圆角背景
                                tv_dingyu.setBackgroundResource(R.drawable.fillet_dingyu);
                            } else if (event_zixun_bean.getIsFavorited() != null && event_zixun_bean.getIsFavorited().equals("false")) {
                                SaveUtils.SaveIsFavorited(EventDetailsActivity.this, event_zixun_bean.getIsFavorited());
                                tv_dingyu.setText("+ 感兴趣");
                                tv_dingyu.setTextColor(Color.parseColor("#842f2f"));//无背景边框
                                tv_dingyu.setBackgroundResource(R.drawable.red_border);
                            }

                        } else {
                            tv_display.setText(event_zixun_bean.getEventDisplay());
                            tv_title.setText(event_zixun_bean.getEventName());
                            tv_title.setTextColor(Color.parseColor("#444444"));
                            tv_display.setTextColor(Color.parseColor("#7e7e7e"));
                            tv_dingyu.setTextColor(Color.parseColor("#842f2f"));
                            if (event_zixun_bean.getIsFavorited() != null && event_zixun_bean.getIsFavorited().equals("true")) {
                                SaveUtils.SaveIsFavorited(EventDetailsActivity.this, event_zixun_bean.getIsFavorited());
                                tv_dingyu.setText("已感兴趣");
                                tv_dingyu.setTextColor(Color.parseColor("#707070"));//圆角背景
                                tv_dingyu.setBackgroundResource(R.drawable.fillet_dingyu);
                            } else if (event_zixun_bean.getIsFavorited() != null && event_zixun_bean.getIsFavorited().equals("false")) {
                                SaveUtils.SaveIsFavorited(EventDetailsActivity.this, event_zixun_bean.getIsFavorited());
                                tv_dingyu.setText("+ 感兴趣");
                                tv_dingyu.setTextColor(Color.parseColor("#842f2f"));//无背景边框
                                tv_dingyu.setBackgroundResource(R.drawable.red_border);
                            }

                        }
                        // Items are appended, not replaced. A caller that wants a fresh list
                        // empties zixun_datalist first, as onRefresh and case 19 do, and the first
                        // load appends to the empty list made in the field initializer.
                        zixun_datalist.addAll(JsonPara.getEventZiXun1(result));
                        // top_dingyu copies the header button's state, so the toolbar button and
                        // the header button show the same flag.
                        if (event_zixun_bean.getIsFavorited() != null && event_zixun_bean.getIsFavorited().equals("true")) {
                            SaveUtils.SaveIsFavorited(EventDetailsActivity.this, event_zixun_bean.getIsFavorited());
                            top_dingyu.setText("已感兴趣");
                            top_dingyu.setTextColor(Color.parseColor("#707070"));//圆角背景
                            top_dingyu.setBackgroundResource(R.drawable.fillet_dingyu);
                        } else if (event_zixun_bean.getIsFavorited() != null && event_zixun_bean.getIsFavorited().equals("false")) {
                            SaveUtils.SaveIsFavorited(EventDetailsActivity.this, event_zixun_bean.getIsFavorited());
                            top_dingyu.setText("+ 感兴趣");
                            top_dingyu.setBackgroundResource(R.drawable.red_border);
                            top_dingyu.setTextColor(Color.parseColor("#842f2f"));//无背景边框
                        }
                    } else {
                        srl_channel.setRefreshing(false);
                        Log.i("TEST", "result-==-=->" + result);
                        Log.i("TEST", "result-==-=->" + msg.arg2);
                        if (msg.arg2 == 400) {
                            MyUtils.ShowToast(EventDetailsActivity.this, "网络繁忙，请稍后再试");
                        } else {
                            MyUtils.ShowToast(EventDetailsActivity.this, "网络繁忙，请稍后再试");
                        }
                    }

                    // The adapter is notified on success and on failure alike.
                    adapter.notifyDataSetChanged();

                    break;
                // A later page: the response replaces event_zixun_bean and appends items, but
                // leaves the header views, the stored values and both buttons as they are.
                case 18:
                    if (msg.arg1 == 1) {
                        srl_channel.setRefreshing(false);
                        Log.i("TEST", "事件result-==-=->" + result);
                        event_zixun_bean = JsonPara.getEventZiXun(result);
                        System.out.println("下拉list---" + event_zixun_bean.getEventName());
                        zixun_datalist.addAll(JsonPara.getEventZiXun1(result));
                    } else {
                        Log.i("TEST", "result-==-=->" + result);
                        Log.i("TEST", "result-==-=->" + msg.arg2);
                        if (msg.arg2 == 400) {
                            MyUtils.ShowToast(EventDetailsActivity.this, "网络繁忙，请稍后再试");
                        } else {
                            MyUtils.ShowToast(EventDetailsActivity.this, "网络繁忙，请稍后再试");
                        }
                    }
                    adapter.notifyDataSetChanged();
                    break;
                // After a favorite change succeeds, page goes back to 0 and the list is emptied
                // and redrawn. The first page is requested again, and its case-17 response updates
                // both buttons with the new flag. A broadcast with action change_inter_event2 and
                // extra guangbo = inter2 then goes to any receiver registered for it.
                case 19:
                    if (msg.arg1 == 1) {
                        Log.i("TEST", "添加事件返回-==-=->" + result);
                        page = 0;
                        zixun_datalist.clear();
                        adapter.notifyDataSetChanged();
                        getZiXun(EventId);
                        Intent intent = new Intent();
                        intent
                                .setAction("change_inter_event2");
                        intent.putExtra("guangbo",
                                "inter2");
                        sendBroadcast(intent);
                    } else {
                        Log.i("TEST", "result-==-=->" + result);
                        Log.i("TEST", "result-==-=->" + msg.arg2);
                        if (msg.arg2 == 400) {
                            MyUtils.ShowToast(EventDetailsActivity.this, "网络繁忙，请稍后再试");
                        } else {
                            MyUtils.ShowToast(EventDetailsActivity.this, "网络繁忙，请稍后再试");
                        }
                    }
                    break;

                default:
                    break;
            }
        }

    };

    /**
     * Asks for a score for the user with scoretype 10, sent under code 33. In this class only
     * CustomShareListener.onResult calls it.
     */
    public void getScore() {
        String url = HttpUrls.NEW_ADD_SCOREE + "?user_id="
                + SaveUtils.getUserId(this) + "&scoretype=10";
        Log.i("TEST", "分享获得晨豆url-==-=->" + url);
        VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler, 33);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The parameters start with & and are appended to NEW_LIST_EVENT_DETAILS as they stand, with
     * no URL encoding. Code 17 makes the handler rebuild the header and append items, and pageidx
     * is the page sent.
     */
    public void getZiXun(String EventId) {
        String url = HttpUrls.NEW_LIST_EVENT_DETAILS + "&EventId="
                + EventId + "&UserId=" + SaveUtils.getUserId(this) + "&pageidx=" + pageidx;
        Log.i("TEST", url + "----------get事件");
        VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler, 17);

    }

    // 上拉方法
    public void getZiXunList(String EventId) {
        // Same request as getZiXun but with page in place of pageidx and code 18, so the response
        // only appends items.
        String url = HttpUrls.NEW_LIST_EVENT_DETAILS + "&EventId="
                + EventId + "&UserId=" + SaveUtils.getUserId(this) + "&pageidx=" + page;
        Log.i("TEST", url + "----------get事件list");
        VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler, 18);

    }

    /**
     * Posts the user id, event id, token and favState, which is fav as it stands when the call
     * runs. The catch only prints the trace, and the request is sent either way.
     */
    public void getQuxiaoDingYue() {
        String url = HttpUrls.NEW_ADD_EVENT;
        JSONObject json = new JSONObject();
        try {
            json.put("uid", SaveUtils.getUserId(this));
            json.put("eventid", EventId);
            json.put("lid", SaveUtils.getToken(this));
            json.put("favState", fav);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyUtils.SendHttp_Post(Request.Method.POST, url, json, mQueue, handler, 19);

    }

    /**
     * Draws zixun_datalist rows in five layouts chosen by content type. As an inner class it uses
     * the activity's width and iswifi fields and the activity's window manager in params. Network
     * here is the adapter's own field, which hides the activity's field of the same name.
     */
    class Event_Adapter extends BaseAdapter {
        /**
         * These type ids must stay within 0..getViewTypeCount()-1 because ListView uses them to
         * index its recycled-view bins.
         */
        final int TYPE_1 = 0;
        final int TYPE_2 = 1;
        final int TYPE_3 = 2;
        final int TYPE_4 = 3;
        final int TYPE_5 = 4;
        Context context;
        List<Event_Details_bean> list;

        private boolean Network;

        /**
         * Keeps the list by reference, not as a copy, and writes the screen width into the
         * activity's width field.
         */
        public Event_Adapter(List<Event_Details_bean> list, Activity context, boolean Network) {
            this.context = context;
            this.list = list;
            this.Network = Network;
            DisplayMetrics dm = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(dm);
            width = dm.widthPixels;
            Log.d("111", list.size() + "---");
        }

        @Override
        public int getItemViewType(int position) {
            // Mapping: "ad" gives 0, "image" 1, "video" 2, "audio" 3, and "normal", "normal-ad",
            // null and any unknown type give 4. The position is a data index, because ListView's
            // header wrapper takes off the header before calling the adapter.
            if ("ad".equals(list.get(position).getContentType())) {// 广告
                return TYPE_1;
            } else if ("image".equals(list.get(position).getContentType())) {// 图文
                return TYPE_2;
            } else if ("video".equals(list.get(position).getContentType())) {// 视频
                return TYPE_3;
            } else if ("audio".equals(list.get(position).getContentType())) {// 音频
                return TYPE_4;
            } else if ("normal".equals(list.get(position).getContentType())) {// 正常
                return TYPE_5;
            } else if ("normal-ad".equals(list.get(position).getContentType())) {// 广告
                return TYPE_5;
            } else {
                return TYPE_5;
            }
        }

        @Override
        public int getViewTypeCount() {
            // Five covers types 0 to 4. Returning a type equal to or above this count would break
            // view recycling.
            return 5;
        }

        @Override
        public int getCount() {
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
            // A recycled convertView always comes from the same type's bin, so each case reuses it
            // without checking its layout. New rows are inflated with a null parent, so the XML
            // root's layout_ attributes are not applied.
            int type = getItemViewType(position);
            switch (type) {
                case TYPE_1:
                    if (convertView == null) {
                        convertView = LayoutInflater.from(context).inflate(R.layout.adapter_shouye_1, null);
                    }
                    SimpleDraweeView iv_pic = (SimpleDraweeView) BaseViewHolder.get(convertView, R.id.iv_pic);
                    LinearLayout lin_adapter = (LinearLayout) BaseViewHolder.get(convertView, R.id.lin_adapter);
                    iswifi = SaveUtils.getIswifi(context);
                    // The ad banner fills the screen width at a ratio of 3.457. At 1080 px wide,
                    // the height is (int)(1080 / 3.457) = 312 px.
                    ViewGroup.LayoutParams params_Image = iv_pic.getLayoutParams();
                    params_Image.width = width;
                    params_Image.height = (int) (width / 3.457);
                    iv_pic.setLayoutParams(params_Image);
                    if ("1".equals(states)) {
                        lin_adapter.setBackgroundColor(Color.parseColor("#ffffff"));
                    } else if ("2".equals(states)) {
                        lin_adapter.setBackgroundColor(Color.parseColor("#222222"));
                        // With states "2" the ad row gets a dark background and its image is
                        // darkened by 60 per channel. With states "1" the row background is white.
                        int brightness = -60;
                        ColorMatrix matrix = new ColorMatrix();
                        matrix.set(new float[]{1, 0, 0, 0, brightness,
                                0, 1, 0, 0, brightness,
                                0, 0, 1, 0, brightness,
                                0, 0, 0, 1, 0});
                        ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(matrix);
                        iv_pic.setColorFilter(cmcf);
                    }
                    break;
                case TYPE_2:
                    if (convertView == null) {
                        convertView = LayoutInflater.from(context).inflate(R.layout.adapter_shouye_2, null);
                    }
                    SimpleDraweeView iv_pic1 = (SimpleDraweeView) BaseViewHolder.get(convertView, R.id.iv_pic);
                    TextView tv_content1 = (TextView) BaseViewHolder.get(convertView, R.id.tv_content);
                    TextView tv_adress1 = (TextView) BaseViewHolder.get(convertView, R.id.tv_adress);
                    TextView tv_time1 = (TextView) BaseViewHolder.get(convertView, R.id.tv_time);
                    LinearLayout shouye_lin1 = (LinearLayout) BaseViewHolder.get(convertView, R.id.shouye_lin);
                    // The whole getTitleImagesUrl array is logged. Its index 0 is used only when
                    // TitleImageUrl is null and the array has an entry.
                    Log.i("TEST", "无图模式---activefragmentadapter" + Arrays.toString(list.get(position).getTitleImagesUrl()));
                    if (list.get(position).getTitleImageUrl() != null) {
                        MyUtils.setImage(list.get(position).getTitleImageUrl(), iv_pic1);
                    } else if (list.get(position).getTitleImagesUrl() != null && list.get(position).getTitleImagesUrl().length > 0) {
                        MyUtils.setImage(list.get(position).getTitleImagesUrl()[0], iv_pic1);
                    }
                    // The tag name is set once whatever its value and again when it is not null. A
                    // null tag therefore shows empty text, since setText(null) shows nothing.
                    tv_content1.setText(list.get(position).getContentTitle());
                    tv_adress1.setText(list.get(position).getContentTagName());
                    if (list.get(position).getContentTagName() != null) {
                        tv_adress1.setText(list.get(position).getContentTagName());
                    }
                    if (list.get(position).getContentPublishTime() != null) {
                        tv_time1.setText(list.get(position).getContentPublishTime());
                    }
                    if ("1".equals(states)) {
                        tv_content1.setTextColor(Color.parseColor("#000000"));
                        Resources resources = context.getResources();
                        Drawable btnDrawable = resources.getDrawable(R.drawable.solid_score);
                        shouye_lin1.setBackgroundDrawable(btnDrawable);
                    } else if ("2".equals(states)) {
                        tv_content1.setTextColor(Color.parseColor("#ffffff"));
                        Resources resources = context.getResources();
                        Drawable btnDrawable = resources.getDrawable(R.drawable.solid_score);
                        shouye_lin1.setBackgroundDrawable(btnDrawable);
                        int brightness = -60;
                        ColorMatrix matrix = new ColorMatrix();
                        matrix.set(new float[]{1, 0, 0, 0, brightness,
                                0, 1, 0, 0, brightness,
                                0, 0, 1, 0, brightness,
                                0, 0, 0, 1, 0});
                        ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(matrix);
                        iv_pic1.setColorFilter(cmcf);
                    }
                    break;
                case TYPE_3:
                    if (convertView == null) {
                        convertView = LayoutInflater.from(context).inflate(R.layout.adapter_shouye_3, null);
                    }

                    SimpleDraweeView iv_pic2 = (SimpleDraweeView) BaseViewHolder.get(convertView, R.id.iv_pic);
                    TextView tv_content2 = (TextView) BaseViewHolder.get(convertView, R.id.tv_content);
                    TextView tv_adress2 = (TextView) BaseViewHolder.get(convertView, R.id.tv_adress);
                    TextView tv_time2 = (TextView) BaseViewHolder.get(convertView, R.id.tv_time);
                    LinearLayout shouye_lin2 = (LinearLayout) BaseViewHolder.get(convertView, R.id.shouye_lin);
                    iswifi = SaveUtils.getIswifi(context);
                    // Without a TitleImageUrl the whole shouye_lin block is hidden. Otherwise it
                    // is made visible again, which matters when this view is recycled from a row
                    // that hid it.
                    if (list.get(position).getTitleImageUrl() == null) {
                        shouye_lin2.setVisibility(View.GONE);
                    } else {
                        shouye_lin2.setVisibility(View.VISIBLE);
                        iswifi = SaveUtils.getIswifi(context);
                        // && binds tighter than ||, so this reads "1" or ("3" and Network). Mode
                        // "1" always loads and "3" loads only when Network is true. Network here
                        // is the adapter field, last set by a TYPE_4 or TYPE_5 row, or false if no
                        // such row has been drawn yet.
                        if (iswifi.equals("1")
                                || iswifi.equals("3")
                                && Network) {
                            MyUtils.setImage(list.get(position).getTitleImageUrl(), iv_pic2);
                        }
                        if (iswifi.equals("2")) {
                            Log.i("TEST", "无图模式---activefragmentadapter");
                            iv_pic2.setVisibility(View.GONE);
                        }
                    }

                    tv_content2.setText(list.get(position).getContentTitle());

                    if (list.get(position).getContentTagName() != null) {
                        tv_adress2.setText(list.get(position).getContentTagName());
                    }
                    if (list.get(position).getContentPublishTime() != null) {
                        tv_time2.setText(list.get(position).getContentPublishTime());
                    }
                    // The location icon is given bounds equal to its minimum size, because
                    // setCompoundDrawables draws nothing without bounds, unlike the
                    // WithIntrinsicBounds variant.
                    Drawable drawable1 = context.getResources().getDrawable(R.drawable.icon_jiedaodw);
                    drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                    tv_adress2.setCompoundDrawables(drawable1, null, null, null);
                    tv_adress2.setCompoundDrawablePadding(10);
                    if ("1".equals(states)) {
                        tv_content2.setTextColor(Color.parseColor("#373737"));
                        Resources resources = context.getResources();
                        Drawable btnDrawable = resources.getDrawable(R.drawable.solid_score);
                        shouye_lin2.setBackgroundDrawable(btnDrawable);

                    } else if ("2".equals(states)) {
                        tv_content2.setTextColor(Color.parseColor("#a0a0a0"));
                        Resources resources = context.getResources();
                        Drawable btnDrawable = resources.getDrawable(R.drawable.solid_score_black);
                        shouye_lin2.setBackgroundDrawable(btnDrawable);
                        int brightness = -60;
                        ColorMatrix matrix = new ColorMatrix();
                        matrix.set(new float[]{1, 0, 0, 0, brightness,
                                0, 1, 0, 0, brightness,
                                0, 0, 1, 0, brightness,
                                0, 0, 0, 1, 0});
                        ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(matrix);
                        iv_pic2.setColorFilter(cmcf);
                    }
                    break;
                case TYPE_4:
                    if (convertView == null) {
                        convertView = LayoutInflater.from(context).inflate(R.layout.adapter_shouye_4, null);
                    }
                    SimpleDraweeView iv_pic3 = (SimpleDraweeView) BaseViewHolder.get(convertView, R.id.iv_pic);
                    TextView tv_content3 = (TextView) BaseViewHolder.get(convertView, R.id.tv_content);
                    TextView tv_adress3 = (TextView) BaseViewHolder.get(convertView, R.id.tv_adress);
                    TextView tv_time3 = (TextView) BaseViewHolder.get(convertView, R.id.tv_time);
                    LinearLayout shouye_lin3 = (LinearLayout) BaseViewHolder.get(convertView, R.id.shouye_lin);
                    iswifi = SaveUtils.getIswifi(context);
                    // Network is read again from NetStateManager for this row and stays in the
                    // adapter field, where later video rows read it.
                    Network = NetStateManager.isNetworkConnected(context);
                    params(iv_pic3);
                    if (iswifi.equals("1") || iswifi.equals("3") && Network) {
                        MyUtils.setImage(list.get(position).getTitleImageUrl(), iv_pic3);
                    }
                    if (iswifi.equals("2")) {
                        Log.i("TEST", "无图模式---activefragmentadapter");
                        iv_pic3.setVisibility(View.GONE);
                    }
                    if (list.get(position).getContentTagName() != null) {
                        tv_adress3.setText(list.get(position).getContentTagName());
                    }
                    if (list.get(position).getContentPublishTime() != null) {
                        tv_time3.setText(list.get(position).getContentPublishTime());
                    }
                    Drawable drawable2 = context.getResources().getDrawable(R.drawable.icon_jiedaodw);
                    drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                    tv_adress3.setCompoundDrawables(drawable2, null, null, null);
                    tv_adress3.setCompoundDrawablePadding(10);
                    if ("1".equals(states)) {
                        tv_content3.setTextColor(Color.parseColor("#000000"));
                        Resources resources = context.getResources();
                        Drawable btnDrawable = resources.getDrawable(R.drawable.solid_score);
                        shouye_lin3.setBackgroundDrawable(btnDrawable);
                    } else if ("2".equals(states)) {
                        tv_content3.setTextColor(Color.parseColor("#ffffff"));
                        Resources resources = context.getResources();
                        Drawable btnDrawable = resources.getDrawable(R.drawable.solid_score_black);
                        shouye_lin3.setBackgroundDrawable(btnDrawable);
                        // Audio rows darken their image by 80 per channel, while the other row
                        // types use 60.
                        int brightness = -80;
                        ColorMatrix matrix = new ColorMatrix();
                        matrix.set(new float[]{1, 0, 0, 0, brightness,
                                0, 1, 0, 0, brightness,
                                0, 0, 1, 0, brightness,
                                0, 0, 0, 1, 0});
                        ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(matrix);
                        iv_pic3.setColorFilter(cmcf);
                    }
                    break;

                // Covers "normal", "normal-ad" and any unknown content type. The image is sized by
                // params to the full screen width and half as tall.
                case TYPE_5:
                    if (convertView == null) {
                        convertView = LayoutInflater.from(context).inflate(R.layout.home_shouye_list, null);
                    }
                    SimpleDraweeView iv_pic4 = (SimpleDraweeView) BaseViewHolder.get(convertView, R.id.iv_pic);
                    TextView tv_content4 = (TextView) BaseViewHolder.get(convertView, R.id.tv_content);
                    TextView tv_adress4 = (TextView) BaseViewHolder.get(convertView, R.id.tv_adress);
                    TextView tv_time4 = (TextView) BaseViewHolder.get(convertView, R.id.tv_time);
                    LinearLayout shouye_lin4 = (LinearLayout) BaseViewHolder.get(convertView, R.id.shouye_lin);
                    // shouye_lin5 gets a background only with states "2".
                    LinearLayout shouye_lin5 = (LinearLayout) BaseViewHolder.get(convertView, R.id.ll_lin5);
                    iswifi = SaveUtils.getIswifi(context);
                    Network = NetStateManager.isNetworkConnected(context);
                    params(iv_pic4);
                    if (iswifi.equals("1") || iswifi.equals("3") && Network) {
                        MyUtils.setImage(list.get(position).getTitleImageUrl(), iv_pic4);
                    }
                    if (iswifi.equals("2")) {
                        Log.i("TEST", "无图模式---activefragmentadapter");
                        iv_pic4.setVisibility(View.GONE);
                    }
                    Log.i("TEST", "无图模式呢---" + list.get(position).getContentTagName());
                    tv_content4.setText(list.get(position).getContentTitle());
                    // The tag name is set here even when it is null, which shows empty text.
                    tv_adress4.setText(list.get(position).getContentTagName());
                    if (list.get(position).getContentPublishTime() != null) {
                        tv_time4.setText(list.get(position).getContentPublishTime());
                    }
                    if ("1".equals(states)) {
                        tv_content4.setTextColor(Color.parseColor("#373737"));
                        tv_time4.setTextColor(Color.parseColor("#373737"));
                        Resources resources = context.getResources();
                        Drawable btnDrawable = resources.getDrawable(R.drawable.solid_score);
                        shouye_lin4.setBackgroundDrawable(btnDrawable);

                    } else if ("2".equals(states)) {
                        Resources resources2 = context.getResources();
                        Drawable btnDrawable2 = resources2.getDrawable(R.drawable.solid_score);
                        shouye_lin4.setBackgroundDrawable(btnDrawable2);
                        tv_content4.setTextColor(Color.parseColor("#a0a0a0"));
                        tv_time4.setTextColor(Color.parseColor("#a0a0a0"));
                        Resources resources = context.getResources();
                        Drawable btnDrawable = resources.getDrawable(R.drawable.solid_score_black);
                        shouye_lin4.setBackgroundDrawable(btnDrawable);
                        shouye_lin5.setBackgroundColor(Color.parseColor("#222222"));
                        int brightness = -60;
                        ColorMatrix matrix = new ColorMatrix();
                        matrix.set(new float[]{1, 0, 0, 0, brightness,
                                0, 1, 0, 0, brightness,
                                0, 0, 1, 0, brightness,
                                0, 0, 0, 1, 0});
                        ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(matrix);
                        iv_pic4.setColorFilter(cmcf);
                    }
                    break;
            }
            return convertView;
        }

        /**
         * Sizes an image to the full screen width and half as tall: 1080 px wide gives 540 px
         * high. It also writes the current width back into the activity's width field.
         */
        public void params(ImageView image) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            width = dm.widthPixels;
            android.view.ViewGroup.LayoutParams params_Image = image.getLayoutParams();
            params_Image.width = width;
            params_Image.height = width / 2;
            image.setLayoutParams(params_Image);
        }
    }

    /**
     * 自定义分享的回调接口
     */
    private class CustomShareListener implements UMShareListener {

        /**
         * The activity is held weakly only for the toasts. The SaveUtils calls and getScore go
         * through EventDetailsActivity.this, which this inner class also holds.
         */
        private WeakReference<EventDetailsActivity> mActivity;
        private String strDate;
        private int count;
        private int new_count;

        private CustomShareListener(EventDetailsActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // count starts at 0 for each listener instance. The stored date is read before today's
            // is saved, and a score request is sent only while the count read
            // from getCountfen is at most 5.
            count++;
            // Dates are compared as formatted year-month-day strings in the device's default time
            // zone, so any two shares on the same calendar day match.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");

            Date curDate = new Date(System.currentTimeMillis());// 获取当前时间

            String str = formatter.format(curDate);

            strDate = SaveUtils.getDate(EventDetailsActivity.this);
            SaveUtils.SaveDate(EventDetailsActivity.this, str);
            SaveUtils.SaveCount(EventDetailsActivity.this, count);
            new_count = SaveUtils.getCountfen(EventDetailsActivity.this);
            // When the stored date is not today's string, the saved count is set to 0 and the
            // value from getCountfen is raised by one before the check. For example, getCountfen 4
            // on a new day gives 5 and a score request, while 5 gives 6 and no request. On the
            // same day, 5 still requests a score.
            if (!str.equals(strDate)) {
                SaveUtils.SaveCount(EventDetailsActivity.this, 0);
                new_count = new_count + 1;
                if (new_count <= 5) {
                    getScore();
                }
            } else {
                if (new_count <= 5) {
                    getScore();
                }
            }
            // WEIXIN_FAVORITE gets the saved-to-favourites toast. Other platforms get the success
            // toast unless they are in the listed set, which gets no toast.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity.get(), platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                        && platform != SHARE_MEDIA.EMAIL
                        && platform != SHARE_MEDIA.FLICKR
                        && platform != SHARE_MEDIA.FOURSQUARE
                        && platform != SHARE_MEDIA.TUMBLR
                        && platform != SHARE_MEDIA.POCKET
                        && platform != SHARE_MEDIA.PINTEREST
                        && platform != SHARE_MEDIA.INSTAGRAM
                        && platform != SHARE_MEDIA.GOOGLEPLUS
                        && platform != SHARE_MEDIA.YNOTE
                        && platform != SHARE_MEDIA.EVERNOTE) {
                    Toast.makeText(mActivity.get(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();

                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Platforms in the listed set get no toast and no log line. For the others, the
            // throwable's message is logged when a throwable is given.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST
                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(mActivity.get(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
                if (t != null) {
                    Log.d("throw", "throw:" + t.getMessage());
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Every platform gets the cancel toast, with no platform left out here.
            Toast.makeText(mActivity.get(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    }
}
