/*
 * Shows one subject, tag 121, as a paged news list under a header image, and lets the user
 * subscribe to it or unsubscribe from it. getSubject sends a GET request with the page index. The
 * Handler receives the reply under what 17, fills the header views and appends the items to
 * zixun_datalist, the same list object ChannelAdapter draws. Pull-to-refresh resets page to 0 and
 * clears the list, while stopping at the bottom increments page and requests again, with isLoading
 * blocking a second request until a reply arrives. Every scroll callback turns the header image's
 * window Y into the title bar's alpha, background color and title text, and subscribe or
 * unsubscribe replies (what 18 and 19) trigger a full refresh.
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
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.facebook.drawee.view.SimpleDraweeView;
import com.albenia.newspaper.R;
import com.albenia.newspaper.app.BaseActivity;
import com.albenia.newspaper.app.MyApplication;
import com.albenia.newspaper.bean.Channel_Zixun_Datalist_bean;
import com.albenia.newspaper.bean.Channel_Zixun_bean;
import com.albenia.newspaper.main_Activity.HomeActivity;
import com.albenia.newspaper.util.BarManager;
import com.albenia.newspaper.util.BaseViewHolder;
import com.albenia.newspaper.util.ChenColorUtils;
import com.albenia.newspaper.util.HttpUrls;
import com.albenia.newspaper.util.JsonPara;
import com.albenia.newspaper.util.MyUtils;
import com.albenia.newspaper.util.SaveUtils;
import com.albenia.newspaper.util.VolleyUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click, refresh and scroll listener, so the scroll position and the title
 * bar state live in the fields below rather than in separate listener objects.
 */
public class SubjectHomeActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
    private SwipeRefreshLayout srl_channel;
    private ListView channel_lv_news;
    private ImageView img_back;

    private LinearLayout iv_back;
    /**
     * Shared by reference with ChannelAdapter. The handler appends to it and onRefresh clears it,
     * and each change is followed by notifyDataSetChanged so the ListView rereads it. Item i here
     * is ListView position i + 1 because of the header view.
     */
    private List<Channel_Zixun_Datalist_bean> zixun_datalist = new ArrayList<>();
    /**
     * Zero-based page index sent as pageidx. It is reset to 0 on refresh and incremented once per
     * bottom-of-list load.
     */
    private int page = 0;
    private int Distance;
    private Boolean isFresh = true;
    private ChannelAdapter adapter;
    /**
     * Window Y of head_iv in pixels, taken in onScroll. It is positive while the image top is
     * below the window top, and zero or negative once the image has scrolled up past it.
     */
    private int height;
    private SimpleDraweeView iv_bg;
    private SimpleDraweeView head_iv;
    private SimpleDraweeView iv_top;
    private RelativeLayout rel_top;
    private TextView top_dingyu;
    private View headView;
    private Channel_Zixun_bean channel_zixun_bean;
    private TextView tv_read;
    /**
     * Pixel height of head_iv, used as the divisor for the fade fraction once the image has
     * scrolled past the window top.
     */
    private int headViewHeight;
    private TextView tv_title;
    private RelativeLayout re_com;
    /**
     * Written by the adapter constructor and again by params, then read when sizing row images.
     */
    private int width;//屏幕宽
    /**
     * Image loading mode from SaveUtils, reread by the adapter for each row. "1" loads images, "3"
     * loads them only when Network is true, and "2" skips loading and hides the image in the
     * video, audio and normal rows.
     */
    private String iswifi;
    private TextView tv_display;
    /**
     * Passed to the adapter in initView. The adapter keeps its own field of the same name and
     * recomputes it for each row in isNetworkConnected.
     */
    boolean Network;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_home);
        BarManager.setBarColor(this, BarManager.BarType.NAVIGATION_BAR, ContextCompat.getColor(this, R.color.black_semi_transparent), true);
        // initView must run before getSubject, because the reply handler writes into the header
        // views and into the adapter created there.
        initView();
        // Read once here, but the adapter rereads the preference for every row it draws.
        iswifi = SaveUtils.getIswifi(this);
        getSubject();
        // 100dp converted to pixels; onScrollStateChanged later sets it to 150dp.
        Distance = MyUtils.dip2px(this, 100);
    }


    /**
     * Binds views, wires listeners and builds the adapter, so it has to finish before any request
     * reply reaches handler.
     */
    public void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setImageResource(R.drawable.icon_back_nomal);
        tv_title = (TextView) findViewById(R.id.title_tv);
        iv_back = (LinearLayout) findViewById(R.id.back);
        iv_back.setOnClickListener(this);

        re_com = (RelativeLayout) findViewById(R.id.re_com);
        re_com.setOnClickListener(this);

        srl_channel = (SwipeRefreshLayout) findViewById(R.id.srl_channel);
        srl_channel.setOnRefreshListener(this);

        channel_lv_news = (ListView) findViewById(R.id.channel_lv_news);

        // Inflated with the ListView as parent but not attached, so the list's layout params apply
        // when addHeaderView adds it below.
        headView = LayoutInflater.from(MyApplication.g_context).inflate(R.layout.activity_subject_head, channel_lv_news, false);
        head_iv = (SimpleDraweeView) headView.findViewById(R.id.head_iv);

        // The matrix adds -80 to red, green and blue on the 0–255 scale and leaves alpha alone,
        // darkening the header image. For example, a pixel (200, 150, 100) becomes (120, 70, 20),
        // and channels below 80 end at 0.
        int brightness = -80;
        ColorMatrix matrix = new ColorMatrix();
        matrix.set(new float[]{1, 0, 0, 0, brightness,
                0, 1, 0, 0, brightness,
                0, 0, 1, 0, brightness,
                0, 0, 0, 1, 0});
        ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(matrix);
        head_iv.setColorFilter(cmcf);

        // Added before setAdapter, so the header becomes list position 0, which onItemClick skips.
        channel_lv_news.addHeaderView(headView);
        channel_lv_news.setOnScrollListener(this);
        // Lives in the header and is filled with the tag description from each list reply.
        tv_display = (TextView) headView.findViewById(R.id.tv_dis);

        // states is inherited, not declared here. "1" gives a white header background and any
        // other value gives #222222.
        if (states.equals("1")) {
            headView.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            headView.setBackgroundColor(Color.parseColor("#222222"));
        }

        // The adapter receives the same list object, so later changes need only
        // notifyDataSetChanged.
        adapter = new ChannelAdapter(zixun_datalist, this, Network);
        channel_lv_news.setAdapter(adapter);
        channel_lv_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header, so rows are offset by one: position 3 opens
                // zixun_datalist.get(2), passing its content id as the "contentid" extra.
                if (position != 0) {
                    startActivity(new Intent(SubjectHomeActivity.this, ZhuantiActivity.class).putExtra("contentid", zixun_datalist.get(position - 1).getContentId()));
                }

            }
        });
    }

    /**
     * 下拉时触发
     */
    @Override
    public void onRefresh() {

        // Clearing before the request stops the handler's addAll from appending page 0 onto the
        // old rows. The immediate notify empties the rows on screen while the reply is pending.
        page = 0;
        zixun_datalist.clear();
        adapter.notifyDataSetChanged();
        getSubject();
    }

    boolean isFirst = true;
    /**
     * isLastItem is set by onScroll and consumed by onScrollStateChanged, and isLoading keeps page
     * requests from overlapping.
     */
    boolean isLastItem = false;
    boolean isLoading = false;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The next page loads only once scrolling stops at the bottom. isLoading stays true until
        // a what 17 reply arrives, so repeated idle events send no second request. isLastItem is
        // reset so each further page needs a new bottom hit. The handler clears isLoading on
        // failure too, and page stays incremented in that case.
        if (isLastItem && scrollState == SCROLL_STATE_IDLE && !isLoading) {
            isLoading = true;
            page++;
            getSubject();
            isLastItem = false;
        }
        // Idle and touch scroll both set Distance to 150dp in pixels; a fling leaves it as it was.
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
            case SCROLL_STATE_TOUCH_SCROLL:
                Distance = MyUtils.dip2px(this, 150);
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount includes the header view. With 10 items it is 11, and the flag is set
        // once firstVisibleItem + visibleItemCount reaches 11.
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
            isLastItem = true;
        }
        // Reads head_iv's position on every scroll callback, so the title bar follows the header
        // continuously and not only when scrolling stops.
        int[] location = new int[2];
        head_iv.getLocationInWindow(location);
        height = location[1];
        headViewHeight = head_iv.getHeight();

        handleTitleBarColorEvaluate();

    }


    /**
     * 处理颜色渐变
     */
    private void handleTitleBarColorEvaluate() {

        // While the image top is still below the window top, only the bar's alpha changes.
        // fraction = 1 - height / 60, so height 30 gives 0.5, and any height of 60 or more is
        // clamped to 0, hiding the bar.
        if (height > 0) {
            float fraction = 1 - height * 1.0f / 60;
            if (fraction < 0) {
                fraction = 0;
            }
            re_com.setAlpha(fraction);

        } else {

            // Once the image top is at or above the window top, the scrolled-past distance divided
            // by the image height gives the fade. With headViewHeight 600 and height -300 the
            // fraction is 0.5, and anything beyond -600 clamps to 1.
            float space = Math.abs(height) * 1.0f;
            float fraction = space / headViewHeight;

            if (fraction < 0) {
                fraction = 0;
            }

            if (fraction > 1f) {
                fraction = 1f;
            }
            // The bar is fully opaque in this branch; the fade comes from its background color
            // instead.
            re_com.setAlpha(1);
            // For states "1" the background moves from transparent toward light_white and the
            // status bar is set dark; for "2" it moves toward show_top. Any other states value
            // leaves the bar as it was.
            if (fraction >= 1) {
                if (states.equals("1")) {
                    HomeActivity.setMiuiStatusBarDarkMode(this, true);
                    re_com.setBackgroundColor(ChenColorUtils.getNewColorByStartEndColor(this, fraction, R.color.transparent, R.color.light_white));
                    img_back.setImageResource(R.drawable.icon_back_nomal);
                } else if (states.equals("2")) {
                    re_com.setBackgroundColor(ChenColorUtils.getNewColorByStartEndColor(this, fraction, R.color.transparent, R.color.show_top));
                    img_back.setImageResource(R.drawable.icon_back);
                }

            } else {

                if (states.equals("1")) {
                    HomeActivity.setMiuiStatusBarDarkMode(this, true);
                    re_com.setBackgroundColor(ChenColorUtils.getNewColorByStartEndColor(this, fraction, R.color.transparent, R.color.light_white));
                    img_back.setImageResource(R.drawable.icon_back_nomal);
                } else if (states.equals("2")) {
                    re_com.setBackgroundColor(ChenColorUtils.getNewColorByStartEndColor(this, fraction, R.color.transparent, R.color.show_top));
                    img_back.setImageResource(R.drawable.icon_back);
                }


            }
            // From 0.8 on, for example height -480 with headViewHeight 600, the title shows the
            // subject's tag name in a color ChenColorUtils derives from the fraction. This reads
            // channel_zixun_bean, which only a successful list reply sets. Below 0.8 the title is
            // the fixed string in white.
            if (fraction >= 0.8) {
                tv_title.setTextColor(ChenColorUtils.getNewColorByStartEndColor(this, fraction, R.color.transparent, R.color.poster_point_1));
                tv_title.setText(channel_zixun_bean.getTagName());
                img_back.setImageResource(R.drawable.icon_back);

            } else {
                tv_title.setText("专题");
                tv_title.setTextColor(Color.parseColor("#ffffff"));
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // Toggles the subscription using isFavorite from the last loaded reply. "true" sends
            // the unsubscribe request. Anything else, including null, subscribes, or opens
            // LoginActivity first when no user id is stored.
            case R.id.tv_read:
                if (channel_zixun_bean.getIsFavorite() != null && channel_zixun_bean.getIsFavorite().equals("true")) {
                    getQuxiaoDingYue();
                } else {
                    if (!MyUtils.HasString(SaveUtils.getUserId(SubjectHomeActivity.this))) {
                        Intent intent = new Intent();
                        intent.setClass(this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        getAddDingYue();
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //-------------------专题首页-------------------------------------


    Handler handler = new Handler() {

        // Created in a field initializer with no Looper argument, so the Handler binds to the main
        // thread's Looper and these view updates run on the UI thread. msg.obj carries the
        // response text, what selects the request (17 list, 18 subscribe, 19 unsubscribe), and
        // arg1 == 1 is read as success.
        @Override
        public void handleMessage(Message msg) {
            String result = (String) msg.obj;
            switch (msg.what) {
                case 17://首页
                    // Cleared before the success check, so a failed load also stops the refresh
                    // spinner and allows the next bottom-of-list request.
                    isLoading = false;
                    srl_channel.setRefreshing(false);
                    if (msg.arg1 == 1) {
                        Log.i("TEST", "result-==-=->" + result);
                        // Each page reply re-parses the header bean too, so the tag name,
                        // description and image are redrawn for every page. Items from the same
                        // reply are appended after the existing rows.
                        channel_zixun_bean = JsonPara.getChannelZiXun(result);
                        tv_title.setText(channel_zixun_bean.getTagName());
                        tv_title.setTextColor(Color.parseColor("#ffffff"));

                        tv_display.setText(channel_zixun_bean.getTagDisplay());
                        MyUtils.setImage(channel_zixun_bean.getTagImageUrl(), head_iv);
                        zixun_datalist.addAll(JsonPara.getChannelZiXun1(result));
                        adapter.notifyDataSetChanged();
                        if (channel_zixun_bean.getIsFavorite() != null && channel_zixun_bean.getIsFavorite().equals("true")) {
                        }
                    } else {
                        Log.i("TEST", "result-==-=->" + result);
                        Log.i("TEST", "result-==-=->" + msg.arg2);
                        // Both outcomes show the same toast; arg2 is only logged.
                        if (msg.arg2 == 400) {
                            MyUtils.ShowToast(SubjectHomeActivity.this, "网络繁忙，请稍后再试");
                        } else {
                            MyUtils.ShowToast(SubjectHomeActivity.this, "网络繁忙，请稍后再试");
                        }
                    }

                    break;
                case 18://添加订阅
                    // arg1 == 1 counts as success here, as in case 17. A failure only shows the
                    // toast and leaves the displayed subscription state unchanged.
                    if (msg.arg1 == 1) {
                        //刷新UI
                        Log.i("TEST", "添加订阅返回-==-=->" + result);
                        // After a successful subscribe, the list is reloaded from the first page
                        // so the header data is reloaded.
                        onRefresh();
                    } else {
                        Log.i("TEST", "result-==-=->" + result);
                        Log.i("TEST", "result-==-=->" + msg.arg2);
                        if (msg.arg2 == 400) {
                            MyUtils.ShowToast(SubjectHomeActivity.this, "网络繁忙，请稍后再试");
                        } else {
                            MyUtils.ShowToast(SubjectHomeActivity.this, "网络繁忙，请稍后再试");
                        }
                    }
                    break;

                case 19://取消订阅
                    // A successful unsubscribe reloads from page 0, so isFavorite is read fresh
                    // from the next reply before the toggle is used again.
                    if (msg.arg1 == 1) {
                        Log.i("TEST", "取消订阅返回-==-=->" + result);
                        onRefresh();
                    } else {
                        Log.i("TEST", "result-==-=->" + result);
                        Log.i("TEST", "result-==-=->" + msg.arg2);
                        if (msg.arg2 == 400) {
                            MyUtils.ShowToast(SubjectHomeActivity.this, "网络繁忙，请稍后再试");
                        } else {
                            MyUtils.ShowToast(SubjectHomeActivity.this, "网络繁忙，请稍后再试");
                        }
                    }
                    break;

            }
        }
    };

    public void getSubject() {
        // The tag id is fixed at 121 in the query. The token is appended as LoginId but left out
        // of the logged URL.
        String url = HttpUrls.SUBJECT_URL + "&tagid=121&pageidx=" + page + "&LoginId=" + SaveUtils.getToken(this);
        Log.i("TEST", HttpUrls.SUBJECT_URL + "&tagid=121&pageidx=" + page + "----------getzixun");
        // The reply reaches handler under what 17 whichever page was requested. mQueue is the
        // inherited request queue.
        VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler, 17);
    }

    //添加订阅
    public void getAddDingYue() {
        // Fetched from the application before the POST, so this request does not depend on mQueue
        // having been set earlier.
        mQueue = MyApplication.getInstance().getRequestQueue();
        // The body carries the stored user id, the token and the same fixed tag id 121 that
        // getSubject uses.
        JSONObject json = new JSONObject();
        try {
            json.put("UserId", SaveUtils.getUserId(SubjectHomeActivity.this));
            json.put("LoginId", SaveUtils.getToken(SubjectHomeActivity.this));
            json.put("TagId", "121");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply comes back to handler as what 18.
        VolleyUtils.SendHttp_Post(Request.Method.POST, HttpUrls.COLLECT_URL, json, mQueue, handler, 18);
    }

    //取消订阅
    public void getQuxiaoDingYue() {
        // Unsubscribe sends the same three fields in the query string of COLLECT_URL with HTTP
        // DELETE, using mQueue as it currently stands. The reply arrives as what 19.
        String url = HttpUrls.COLLECT_URL + "&UserId=" + SaveUtils.getUserId(SubjectHomeActivity.this) + "&LoginId=" + SaveUtils.getToken(SubjectHomeActivity.this) + "&TagId=121";
        VolleyUtils.SendHttp_Get(Request.Method.DELETE, url, mQueue, handler, 19);
    }


    /**
     * As an inner class it reads the activity's states, iswifi and width fields and calls
     * getWindowManager directly. It draws one of five row layouts, chosen from each item's content
     * type.
     */
    class ChannelAdapter extends BaseAdapter {
        Context context;
        /**
         * ListView requires these values to lie in the range from 0 up to getViewTypeCount(),
         * which returns 5.
         */
        final int TYPE_1 = 0;//广告类型
        final int TYPE_2 = 1;//图文
        final int TYPE_3 = 2;//视频
        final int TYPE_4 = 3;//音频
        final int TYPE_5 = 4;//正常
        List<Channel_Zixun_Datalist_bean> list;

        /**
         * Measures the screen once and stores its pixel width in the activity's width field. Ad
         * rows read this width, since they do not call params.
         */
        public ChannelAdapter(List<Channel_Zixun_Datalist_bean> list, Activity context, boolean Network) {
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
            // Maps content type to layout. "normal-ad" and any unknown or null type share TYPE_5
            // (the literal 4 is the same value), so an unrecognised type falls back to the normal
            // row instead of failing.
            return "ad".equals(list.get(position).getContentType()) ? TYPE_1 :
                    "image".equals(list.get(position).getContentType()) ? TYPE_2 :
                            "video".equals(list.get(position).getContentType()) ? TYPE_3 :
                                    "audio".equals(list.get(position).getContentType()) ? TYPE_4 :
                                            "normal".equals(list.get(position).getContentType()) ? TYPE_5 :
                                                    "normal-ad".equals(list.get(position).getContentType()) ? 4 : TYPE_5;
        }

        /**
         * Inside the adapter this shadows the activity's Network. The Network checks in getView
         * read this field, which isNetworkConnected rewrites just before each check.
         */
        private boolean Network;

        /**
         * Returns true only when the active network is Wi-Fi, and pushes that result into every
         * item through setNetwork. Network takes whatever the last setNetwork call returns, so
         * with an empty list it keeps its previous value. Mobile data or no connection gives
         * false.
         */
        public boolean isNetworkConnected(Context context) {
            if (context != null) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    for (int i = 0; i < list.size(); i++) {
                        Network = list.get(i).setNetwork(true);
                    }
                    Log.i("TEST", Network + "----truenetwork------" + list.size());
                    return true;
                }
            }
            for (int i = 0; i < list.size(); i++) {
                Network = list.get(i).setNetwork(false);
            }
            Log.i("TEST", Network + "----falsenetwork");
            return false;
        }

        @Override
        public int getViewTypeCount() {
            // Must match the number of distinct values getItemViewType can return, so a recycled
            // row of one layout is never handed to another layout.
            return 5;
        }

        @Override
        public int getCount() {
            // Both branches give list.size(); with an empty list only the header shows.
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
            // The recycled convertView always comes from a row of the same type, so each case
            // inflates only when it is null. Views are then looked up through BaseViewHolder.get.
            int type = getItemViewType(position);
            switch (type) {
                case TYPE_1:
                    if (convertView == null) {
                        convertView = LayoutInflater.from(context).inflate(R.layout.adapter_shouye_1, null);
                    }
                    SimpleDraweeView iv_pic = ((SimpleDraweeView) BaseViewHolder.get(convertView, R.id.iv_pic));
                    final LinearLayout lin_adapter = BaseViewHolder.get(convertView, R.id.lin_adapter);
                    // The ad row runs the network check only to update the items' flags; its image
                    // loads whatever iswifi says.
                    iswifi = SaveUtils.getIswifi(context);
                    isNetworkConnected(context);
                    // The ad image spans the screen width at width / 3.457 high; for example, 1080
                    // px gives 312 px.
                    ViewGroup.LayoutParams params_Image2 = iv_pic.getLayoutParams();
                    params_Image2.width = width;
                    params_Image2.height = (int) (width / 3.457);
                    iv_pic.setLayoutParams(params_Image2);
                    MyUtils.setImage(list.get(position).getAdImageUrl(), iv_pic);
                    // The darkening filter applies only for states "2". It adds -60 per channel,
                    // so a pixel (100, 100, 100) becomes (40, 40, 40).
                    if ("1".equals(states)) {
                        lin_adapter.setBackgroundColor(Color.parseColor("#ffffff"));
                    } else if ("2".equals(states)) {
                        lin_adapter.setBackgroundColor(Color.parseColor("#222222"));
                        int brightness1 = -60;
                        ColorMatrix matrix1 = new ColorMatrix();
                        matrix1.set(new float[]{1, 0, 0, 0, brightness1,
                                0, 1, 0, 0, brightness1,
                                0, 0, 1, 0, brightness1,
                                0, 0, 0, 1, 0});

                        ColorMatrixColorFilter cmcf1 = new ColorMatrixColorFilter(matrix1);
                        iv_pic.setColorFilter(cmcf1);
                    }
                    break;

                case TYPE_2:
                    if (convertView == null) {
                        convertView = LayoutInflater.from(context).inflate(R.layout.adapter_shouye_2, null);
                    }
                    SimpleDraweeView iv_pic1 = ((SimpleDraweeView) BaseViewHolder.get(convertView, R.id.iv_pic));
                    TextView tv_content1 = ((TextView) BaseViewHolder.get(convertView, R.id.tv_content));
                    TextView tv_adress1 = ((TextView) BaseViewHolder.get(convertView, R.id.tv_adress));
                    TextView tv_time1 = ((TextView) BaseViewHolder.get(convertView, R.id.tv_time));
                    LinearLayout shouye_lin1 = BaseViewHolder.get(convertView, R.id.shouye_lin);
                    // Image-and-text row: the whole shouye_lin block is hidden when the item has
                    // no title image URL.
                    if (list.get(position).getTitleImageUrl() == null) {
                        shouye_lin1.setVisibility(View.GONE);
                    } else {
                        shouye_lin1.setVisibility(View.VISIBLE);
                        iswifi = SaveUtils.getIswifi(context);
                        isNetworkConnected(context);
                        params(iv_pic1);
                        // Loads the first entry of getTitleImagesUrl always in mode "1", and in
                        // mode "3" only on Wi-Fi and when that first URL is not empty.
                        if (iswifi.equals("1") || (iswifi.equals("3") && Network && list.get(position).getTitleImagesUrl()[0].length() != 0)) {
                            MyUtils.setImage(list.get(position).getTitleImagesUrl()[0], iv_pic1);
                        }
                        if (iswifi.equals("2")) {
                            Log.i("TEST", "无图模式---activefragmentadapter");
                        }
                    }
                    tv_content1.setText(list.get(position).getContentTitle());
                    // The label falls back from the content tag name to the local location's short
                    // name, and the time falls back from publish time to modified time.
                    if (list.get(position).getContentTagName() != null) {
                        tv_adress1.setText(list.get(position).getContentTagName());
                    } else {
                        tv_adress1.setText(list.get(position).getLocalLocation().getLocationShortName());
                    }
                    if (list.get(position).getContentPublishTime() != null) {
                        tv_time1.setText(list.get(position).getContentPublishTime());
                    } else {
                        tv_time1.setText(list.get(position).getModifiedTime());
                    }


                    // setCompoundDrawables draws the drawable within its own bounds, which default
                    // to empty. The bounds are set to its minimum size first so the location icon
                    // shows.
                    Drawable drawable1 = context.getResources().getDrawable(R.drawable.icon_jiedaodw);
                    drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                    tv_adress1.setCompoundDrawables(drawable1, null, null, null);
                    tv_adress1.setCompoundDrawablePadding(10);
                    // Text color follows states, and both values use the solid_score card
                    // background here; states "2" adds white text and a -60 image filter.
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

                        int brightness1 = -60;
                        ColorMatrix matrix1 = new ColorMatrix();
                        matrix1.set(new float[]{1, 0, 0, 0, brightness1,
                                0, 1, 0, 0, brightness1,
                                0, 0, 1, 0, brightness1,
                                0, 0, 0, 1, 0});

                        ColorMatrixColorFilter cmcf1 = new ColorMatrixColorFilter(matrix1);
                        iv_pic1.setColorFilter(cmcf1);
                    }
                    break;

                case TYPE_3:
                    if (convertView == null) {
                        convertView = LayoutInflater.from(context).inflate(R.layout.adapter_shouye_3, null);
                    }
                    SimpleDraweeView iv_pic2 = ((SimpleDraweeView) BaseViewHolder.get(convertView, R.id.iv_pic));
                    TextView tv_content2 = ((TextView) BaseViewHolder.get(convertView, R.id.tv_content));
                    TextView tv_adress2 = ((TextView) BaseViewHolder.get(convertView, R.id.tv_adress));
                    TextView tv_time2 = ((TextView) BaseViewHolder.get(convertView, R.id.tv_time));
                    LinearLayout shouye_lin2 = BaseViewHolder.get(convertView, R.id.shouye_lin);
                    iswifi = SaveUtils.getIswifi(context);
                    // Video row: the same hide-when-no-title-image rule as the image row, but the
                    // image comes from getTitleImageUrl and mode "2" also hides the image view.
                    if (list.get(position).getTitleImageUrl() == null) {
                        shouye_lin2.setVisibility(View.GONE);
                    } else {
                        shouye_lin2.setVisibility(View.VISIBLE);
                        iswifi = SaveUtils.getIswifi(context);
                        isNetworkConnected(context);
                        params(iv_pic2);
                        if (iswifi.equals("1") || (iswifi.equals("3") && Network)) {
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
                    } else {
                        tv_adress2.setText(list.get(position).getLocalLocation().getLocationShortName());
                    }
                    if (list.get(position).getContentPublishTime() != null) {
                        tv_time2.setText(list.get(position).getContentPublishTime());
                    } else {
                        tv_time2.setText(list.get(position).getModifiedTime());
                    }

                    Drawable drawable2 = context.getResources().getDrawable(R.drawable.icon_jiedaodw);
                    drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                    tv_adress2.setCompoundDrawables(drawable2, null, null, null);
                    tv_adress2.setCompoundDrawablePadding(10);
                    // States "2" switches to grey text, the solid_score_black card and a -60
                    // filter on the image.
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

                        int brightness1 = -60;
                        ColorMatrix matrix1 = new ColorMatrix();
                        matrix1.set(new float[]{1, 0, 0, 0, brightness1,
                                0, 1, 0, 0, brightness1,
                                0, 0, 1, 0, brightness1,
                                0, 0, 0, 1, 0});

                        ColorMatrixColorFilter cmcf1 = new ColorMatrixColorFilter(matrix1);
                        iv_pic2.setColorFilter(cmcf1);
                    }

                    break;

                case TYPE_4:
                    if (convertView == null) {
                        convertView = LayoutInflater.from(context).inflate(R.layout.adapter_shouye_4, null);
                    }
                    SimpleDraweeView iv_pic3 = ((SimpleDraweeView) BaseViewHolder.get(convertView, R.id.iv_pic));
                    TextView tv_content3 = ((TextView) BaseViewHolder.get(convertView, R.id.tv_content));
                    TextView tv_adress3 = ((TextView) BaseViewHolder.get(convertView, R.id.tv_adress));
                    TextView tv_time3 = ((TextView) BaseViewHolder.get(convertView, R.id.tv_time));
                    LinearLayout shouye_lin3 = BaseViewHolder.get(convertView, R.id.shouye_lin);
                    // Audio row: there is no title-image check, so the card always shows and the
                    // image follows the iswifi rules directly.
                    iswifi = SaveUtils.getIswifi(context);
                    isNetworkConnected(context);
                    params(iv_pic3);
                    if (iswifi.equals("1") || (iswifi.equals("3") && Network)) {
                        MyUtils.setImage(list.get(position).getTitleImageUrl(), iv_pic3);
                    }
                    if (iswifi.equals("2")) {
                        Log.i("TEST", "无图模式---activefragmentadapter");
                        iv_pic3.setVisibility(View.GONE);
                    }
                    tv_content3.setText(list.get(position).getContentTitle());
                    if (list.get(position).getContentTagName() != null) {
                        tv_adress3.setText(list.get(position).getContentTagName());
                    } else {
                        tv_adress3.setText(list.get(position).getLocalLocation().getLocationShortName());
                    }
                    if (list.get(position).getContentPublishTime() != null) {
                        tv_time3.setText(list.get(position).getContentPublishTime());
                    } else {
                        tv_time3.setText(list.get(position).getModifiedTime());
                    }

                    Drawable drawable3 = context.getResources().getDrawable(R.drawable.icon_jiedaodw);
                    drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                    tv_adress3.setCompoundDrawables(drawable3, null, null, null);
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

                        // The audio image gets a stronger filter than the other rows: -80 per
                        // channel, so 200 becomes 120.
                        int brightness1 = -80;
                        ColorMatrix matrix1 = new ColorMatrix();
                        matrix1.set(new float[]{1, 0, 0, 0, brightness1,
                                0, 1, 0, 0, brightness1,
                                0, 0, 1, 0, brightness1,
                                0, 0, 0, 1, 0});

                        ColorMatrixColorFilter cmcf1 = new ColorMatrixColorFilter(matrix1);
                        iv_pic3.setColorFilter(cmcf1);
                    }

                    break;

                case TYPE_5:
                    if (convertView == null) {
                        convertView = LayoutInflater.from(context).inflate(R.layout.home_shouye_list, null);
                    }
                    final SimpleDraweeView iv_pic4 = ((SimpleDraweeView) BaseViewHolder.get(convertView, R.id.iv_pic));
                    TextView tv_content4 = ((TextView) BaseViewHolder.get(convertView, R.id.tv_content));
                    TextView tv_adress4 = ((TextView) BaseViewHolder.get(convertView, R.id.tv_adress));
                    TextView tv_time4 = ((TextView) BaseViewHolder.get(convertView, R.id.tv_time));
                    LinearLayout shouye_lin4 = BaseViewHolder.get(convertView, R.id.shouye_lin);
                    LinearLayout shouye_lin5 = BaseViewHolder.get(convertView, R.id.ll_lin5);
                    // Normal row: it uses the same image rules as the audio row, but has no
                    // location label.
                    iswifi = SaveUtils.getIswifi(context);
                    isNetworkConnected(context);
                    params(iv_pic4);
                    if (iswifi.equals("1") || (iswifi.equals("3") && Network)) {
                        MyUtils.setImage(list.get(position).getTitleImageUrl(), iv_pic4);
                    }
                    if (iswifi.equals("2")) {
                        Log.i("TEST", "无图模式---activefragmentadapter");
                        iv_pic4.setVisibility(View.GONE);
                    }
                    tv_content4.setText(list.get(position).getContentTitle());
                    // Only the publish time is used here, with no fallback to modified time.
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
                        // In states "2" the second setBackgroundDrawable replaces the first, so
                        // solid_score_black is what shows, and ll_lin5 also gets the #222222
                        // background.
                        Resources resources = context.getResources();
                        Drawable btnDrawable = resources.getDrawable(R.drawable.solid_score);
                        shouye_lin4.setBackgroundDrawable(btnDrawable);

                        tv_content4.setTextColor(Color.parseColor("#a0a0a0"));
                        tv_time4.setTextColor(Color.parseColor("#a0a0a0"));
                        Resources resources1 = context.getResources();
                        Drawable btnDrawable1 = resources1.getDrawable(R.drawable.solid_score_black);
                        shouye_lin4.setBackgroundDrawable(btnDrawable1);
                        shouye_lin5.setBackgroundColor(Color.parseColor("#222222"));
                        int brightness1 = -60;
                        ColorMatrix matrix1 = new ColorMatrix();
                        matrix1.set(new float[]{1, 0, 0, 0, brightness1,
                                0, 1, 0, 0, brightness1,
                                0, 0, 1, 0, brightness1,
                                0, 0, 0, 1, 0});

                        ColorMatrixColorFilter cmcf1 = new ColorMatrixColorFilter(matrix1);
                        iv_pic4.setColorFilter(cmcf1);
                    }

                    break;
            }

            return convertView;
        }

        /**
         * Resizes an image view to the full screen width and half that height; for example, 1080
         * px wide gives 540 px. It re-measures the display on each call and overwrites the
         * activity's width field.
         */
        public void params(ImageView image) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            width = dm.widthPixels;
            ViewGroup.LayoutParams params_Image = image.getLayoutParams();
            params_Image.width = width;
            params_Image.height = width / 2;
            image.setLayoutParams(params_Image);
        }
    }
}
