/*
 * Shows one news channel, chosen by its tag id, as a pull-to-refresh ListView whose header holds
 * the channel banner, a subscribe button and a grid of child channels. getZiXun sends a paged GET
 * whose reply returns through the handler as message 17, and the handler fills the header, appends
 * that page's items to zixun_datalist, rebuilds the child grid and inserts the reply's ad item.
 * Pull-to-refresh resets page to 0 and clears the lists, and stopping a scroll at the end of the
 * list asks for the next page. Subscribe and unsubscribe replies arrive as messages 18 and 19 and
 * then trigger a refresh. A broadcast receiver rebuilds the adapter on each change_Theme
 * broadcast, and without a network getZiXun replays the cached page 0 reply once a reply has been
 * parsed.
 */
package com.albenia.newspaper.fragment.homefragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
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
import com.albenia.newspaper.app.BaseFragment;
import com.albenia.newspaper.app.MyApplication;
import com.albenia.newspaper.bean.Channel_Zixun_Datalist_bean;
import com.albenia.newspaper.bean.Channel_Zixun_bean;
import com.albenia.newspaper.bean.Channel_bean;
import com.albenia.newspaper.bean.Chnnel_Dingyu;
import com.albenia.newspaper.detailactivity.IterActivity;
import com.albenia.newspaper.detailactivity.LanmuHomeActivity;
import com.albenia.newspaper.detailactivity.LoginActivity;
import com.albenia.newspaper.detailactivity.ZhuantiActivity;
import com.albenia.newspaper.util.AppCacheUtil;
import com.albenia.newspaper.util.BaseViewHolder;
import com.albenia.newspaper.util.HttpUrls;
import com.albenia.newspaper.util.JsonPara;
import com.albenia.newspaper.util.MyUtils;
import com.albenia.newspaper.util.SaveUtils;
import com.albenia.newspaper.util.VolleyUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click, refresh and scroll listener. states, context and mQueue are used
 * here without being declared in this class, so they come from BaseFragment. The theme branches
 * compare states with "1" for the light colors and "2" for the dark ones.
 */
public class HomeChannelFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

    private int Distance;
    /**
     * Starts false and is only ever passed to the adapters' constructors. Channel_Adapter keeps
     * its own field of the same name, which isNetworkConnected reassigns.
     */
    boolean Network;
    private LinearLayout near_lin;
    private LinearLayout grid_lin;
    private Channel_Adapter adapter;
    private Channel_bean bean;
    private PinDaoAdapter channelAdapter;
    private ListView channel_lv_news;
    private LinearLayout iv_back;
    private TextView tv_TagName, tv_TagDisplay, tv_dingyu;
    private SimpleDraweeView iv_bg, iv_top, iv_left;
    private Channel_Zixun_bean channel_zixun_bean;
    private AppCacheUtil mCache;
    int mLastVisibleItem;
    private int width;
    private RelativeLayout rel_top;
    private GridView pindao_gridView;
    /**
     * The backing list that Channel_Adapter holds by reference, so changing it and calling
     * notifyDataSetChanged is how rows change. Each page appends to it, onRefresh clears it, and
     * the ad item goes in at index 1 when news is present. ListView positions are one higher than
     * these indices because of the header.
     */
    private List<Channel_Zixun_Datalist_bean> zixun_datalist = new ArrayList<Channel_Zixun_Datalist_bean>();
    private List<Channel_Zixun_Datalist_bean> ad_dataList = new ArrayList<Channel_Zixun_Datalist_bean>();
    /**
     * Child channels for the header grid. Every channel reply clears and refills it from the
     * reply's children array, and PinDaoAdapter and the grid click listener both read it by
     * position.
     */
    private List<Chnnel_Dingyu> che_bean = new ArrayList<Chnnel_Dingyu>();
    /**
     * Image-loading setting from SaveUtils. getView re-reads it for every row and the receiver
     * refreshes it, so a stale value is never used for drawing.
     */
    private String iswifi;
    /**
     * Value sent as pageidx, with 0 as the first page. Only the page 0 reply is cached. Scrolling
     * to the end increments it and onRefresh sets it back to 0.
     */
    private int page = 0;
    View view;
    private Boolean isFresh = true;
    private String tagId, new_tagid;
    private String new_tagId, tagIds;
    private TextView home_tv1, home_time, home_zhuanti;
    private LinearLayout lin1;
    Receiver receiver;
    private SwipeRefreshLayout srl_channel;

    /**
     * The system uses this constructor when it recreates the fragment, and onCreate then reads the
     * tag back from the arguments.
     */
    @SuppressLint("ValidFragment")
    public HomeChannelFragment() {
    }

    /**
     * tagId is the only tag source for every request this fragment makes. It goes into the
     * arguments too, which the system hands back when it recreates the fragment through the
     * no-argument constructor.
     */
    @SuppressLint("ValidFragment")
    public HomeChannelFragment(String tagIds) {
        this.tagId = tagIds;
        Bundle args = new Bundle();
        args.putString("tagId", tagIds);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onCreate runs before onCreateView, so tagId is set from the arguments before the first
        // request goes out.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tagId = getArguments().getString("tagId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cache has to exist before the first getZiXun, because that call reads
        // HomeChannelResult from it when there is no network.
        mCache = AppCacheUtil.get(getActivity());
        // With a null parent the root's layout parameters from the XML are not applied against a
        // container.
        view = inflater.inflate(R.layout.test, null);
        // Registers the change_Theme receiver. setReceive removes any receiver it registered
        // before, so a recreated view does not register a second one.
        setReceive();
        initView(view);
        // The cast is unchecked, and the result is null when nothing is cached, which the check
        // handles. After the loop new_tagid holds the tag id of the last cached channel.
        Channel_bean_list = (ArrayList<Channel_bean>) mCache.getAsObject("channel_list");
        if (Channel_bean_list != null) {
            for (int i = 0; i < Channel_bean_list.size(); i++) {
                new_tagid = Channel_bean_list.get(i).getTagId();
            }
        }
        // Loads page 0 for this tag. Online the reply arrives as handler message 17, and offline
        // the cached path inside getZiXun runs instead.
        getZiXun(tagId);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Has to finish before any reply arrives, because the handler writes straight into the header
     * views, grid and adapter created here.
     */
    public void initView(View view) {
        near_lin = (LinearLayout) view.findViewById(R.id.near_lin);
        srl_channel = (SwipeRefreshLayout) view.findViewById(R.id.srl_channel);
        srl_channel.setOnRefreshListener(this);
        channel_lv_news = (ListView) view.findViewById(R.id.channel_lv_news);
        // The header is inflated against channel_lv_news with attachToRoot false so it gets list
        // layout params without being attached. As a header it takes ListView position 0, which is
        // why the click handler subtracts one.
        View headerView = LayoutInflater.from(MyApplication.g_context).inflate(R.layout.activity_channel_head, channel_lv_news, false);
        // addHeaderView comes before setAdapter, because older Android releases throw when a
        // header is added after the adapter.
        channel_lv_news.addHeaderView(headerView);
        channel_lv_news.setOnScrollListener(this);
        pindao_gridView = (GridView) headerView.findViewById(R.id.pindao_gridView);
        grid_lin = (LinearLayout) headerView.findViewById(R.id.grid_lin);
        iv_bg = (SimpleDraweeView) headerView.findViewById(R.id.iv_bg);
        int brightness = -80; // 值越大转换后的像素越亮，值越小，转换后的像素越暗
        ColorMatrix matrix = new ColorMatrix();  // 创建一个imageview显示图片的亮度矩阵
        // For example, a pixel of (200, 150, 100) becomes (120, 70, 20). A channel that would drop
        // below 0 clamps at 0, and alpha passes through unchanged.
        matrix.set(new float[]{1, 0, 0, 0, brightness, 0, 1, 0, 0, brightness, 0, 0, 1, 0, brightness, 0, 0, 0, 1, 0});  // 亮度矩阵一行[1,0,0,0,brightness],二行[0,1,0,0,brightness]三行[0,0,1,0,brightness]
        ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(matrix);
        iv_bg.setColorFilter(cmcf);
        tv_TagDisplay = (TextView) headerView.findViewById(R.id.tv_display);
        tv_TagName = (TextView) headerView.findViewById(R.id.tv_tagname);
        tv_dingyu = (TextView) headerView.findViewById(R.id.tv_ding);
        tv_dingyu.setOnClickListener(this);
        lin1 = (LinearLayout) headerView.findViewById(R.id.lin1);
        home_tv1 = (TextView) headerView.findViewById(R.id.home_tv1);
        home_time = (TextView) headerView.findViewById(R.id.home_time);
        home_zhuanti = (TextView) headerView.findViewById(R.id.home_zhuanti);
        iv_left = (SimpleDraweeView) headerView.findViewById(R.id.iv_left);

        // Any value other than "1" takes the dark branch here, while the adapter tests "1" and "2"
        // separately. tv_TagDisplay is white in both branches.
        if (states.equals("1")) {
            near_lin.setBackgroundColor(Color.parseColor("#ffffff"));
            headerView.setBackgroundColor(Color.parseColor("#ffffff"));
            tv_TagName.setTextColor(Color.parseColor("#ffffff"));
            tv_TagDisplay.setTextColor(Color.parseColor("#ffffff"));
        } else {
            near_lin.setBackgroundColor(Color.parseColor("#222222"));
            headerView.setBackgroundColor(Color.parseColor("#222222"));
            tv_TagName.setTextColor(Color.parseColor("#a0a0a0"));
            tv_TagDisplay.setTextColor(Color.parseColor("#ffffff"));
        }

        // The adapter wraps zixun_datalist itself instead of a copy, so later addAll, add and
        // clear calls only show once notifyDataSetChanged is called.
        adapter = new Channel_Adapter(zixun_datalist, getActivity(), states, Network);
        channel_lv_news.setAdapter(adapter);
        channel_lv_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.notifyDataSetChanged();
                // A tap on the header does nothing. Data item n sits at ListView position n + 1,
                // so each branch reads index position - 1.
                if (position != 0) {
                    // The content type picks the screen. "group" opens ZhuantiActivity, "ad" opens
                    // IterActivity with the ad URL and title, and "normal-ad" opens
                    // VideoNewsActivity with max_id set to "guanggao". Anything else opens
                    // VideoNewsActivity with only the content id and title.
                    if ("group".equals(zixun_datalist.get(position - 1).getContentType())) {
                        startActivity(new Intent(context, ZhuantiActivity.class).putExtra("contentid", zixun_datalist.get(position - 1).getContentId()));
                    } else if (zixun_datalist.get(position - 1).getContentType().equals("ad")) {
                        startActivity(new Intent(context, IterActivity.class).putExtra("url", zixun_datalist.get(position - 1).getAdUrl()).putExtra("AdTitle",zixun_datalist.get(position - 1).getAdTitle()));
                    } else if (zixun_datalist.get(position - 1).getContentType().equals("normal-ad")) {
                        startActivity(new Intent(context, VideoNewsActivity.class).putExtra("contentid", zixun_datalist.get(position - 1).getContentId()).putExtra("max_id", "guanggao").putExtra("ContentTitle", zixun_datalist.get(position - 1).getContentTitle()));
                    }  else {
                        startActivity(new Intent(context, VideoNewsActivity.class).putExtra("contentid", zixun_datalist.get(position - 1).getContentId()).putExtra("ContentTitle", zixun_datalist.get(position - 1).getContentTitle()));
                    }
                }
            }
        });
    }

    public void setlisten() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ding:
                // An IsFavorite of exactly "true" means the tag is subscribed, and the tap cancels
                // it. Otherwise (also before any channel reply has set channel_zixun_bean, while
                // the button still reads " + 订阅") subscribing needs a saved user id, and without
                // one LoginActivity opens instead.
                if (channel_zixun_bean != null && channel_zixun_bean.getIsFavorite() != null && channel_zixun_bean.getIsFavorite().equals("true")) {
                    getQuxiaoDingYue();
                } else {
                    // No subscribe request goes out when LoginActivity opens, so after logging in
                    // the user has to tap the button again.
                    if (!MyUtils.HasString(SaveUtils.getUserId(context))) {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), LoginActivity.class);
                        startActivity(intent);
                    } else {
                        getAddDingYue();
                    }
                }
                break;
        }
    }

    boolean isFirst = true;
    /**
     * Starts as an empty list, but onCreateView replaces it with the cached channel list, which
     * may be null.
     */
    ArrayList<Channel_bean> Channel_bean_list = new ArrayList<>();

    /**
     * 频道资讯
     */
    Handler handler = new Handler() {
        // The Handler is built without a Looper argument, so it handles messages on the looper of
        // the thread that constructs the fragment, and the view updates here run there. msg.what
        // is the request code passed to VolleyUtils: 17 for a channel page, 18 for subscribe, 19
        // for unsubscribe. With arg1 == 1 the reply is parsed. Any other value only logs and shows
        // a toast.
        @Override
        public void handleMessage(Message msg) {
            // The cast runs before the switch, so every message sent to this handler has to carry
            // a String or null in obj, whatever its what code.
            String result = (String) msg.obj;
            Log.i("TEST", "频道result-==-=->" + result);
            switch (msg.what) {
                case 17:// 频道资讯
                    if (msg.arg1 == 1) {
                        if (page == 0) {
                            // Only page 0 is stored, so the offline path always replays the first
                            // page. The key contains no tag id, so every instance of this fragment
                            // writes the same cache entry.
                            mCache.put("HomeChannelResult", result);
                        }
                        // che_bean is rebuilt from nothing on every reply, while zixun_datalist
                        // keeps growing. Paging therefore adds news but does not pile up grid
                        // entries.
                        che_bean.clear();
                        srl_channel.setRefreshing(false);
                        // Each reply swaps in a new bean. onClick reads IsFavorite from it to
                        // choose between subscribing and cancelling.
                        channel_zixun_bean = JsonPara.getChannelZiXun(result);
                        try {
                            JSONObject object = new JSONObject(result);
                            // JSONObject.get throws JSONException when the key is absent. A reply
                            // without IsFavorite therefore goes straight to the catch and keeps
                            // the value getChannelZiXun parsed.
                            if (object.get("IsFavorite") != null) {
                                String IsFavorite = object.get("IsFavorite").toString();
                                Log.i("TEST", IsFavorite + "-------------IsFavorite");
                                channel_zixun_bean.setIsFavorite(IsFavorite);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        tv_TagDisplay.setText(channel_zixun_bean.getTagDisplay());
                        tv_TagName.setText("");
                        // getActivity() returns null once the fragment is detached. The try stops
                        // a failure in the sizing from skipping the rest of the update. For
                        // example, a 1080 px wide screen gives a 1080 × 540 banner.
                        try {
                            DisplayMetrics dm = new DisplayMetrics();
                            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                            width = dm.widthPixels;
                            ViewGroup.LayoutParams params_Image = iv_bg.getLayoutParams();
                            params_Image.width = width;
                            params_Image.height = width/2;
                            iv_bg.setLayoutParams(params_Image);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (channel_zixun_bean.getTagImageUrl() != null) {
                            MyUtils.setImage(channel_zixun_bean.getTagImageUrl(), iv_bg);
                        }
                        // If parsing the items fails, the list stays as it was, and the grid, ad
                        // and button steps below still run.
                        try {
                            zixun_datalist.addAll(JsonPara.getChannelZiXun1(result));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            JSONObject obj = new JSONObject(result);
                            // get throws JSONException when the reply has no children key. That
                            // skips the grid rebuild and the ad insert, while the notify and the
                            // button update after the catch still run.
                            JSONArray children_json = (JSONArray) obj.get("children");
                            // An empty children array hides the whole grid row, including its
                            // container.
                            if (children_json.length() <= 0) {
                                grid_lin.setVisibility(View.GONE);
                            }
                            for (int j = 0; j < children_json.length(); j++) {
                                Chnnel_Dingyu ad_bean = new Chnnel_Dingyu();
                                JSONObject jsonObject = children_json.optJSONObject(j);
                                ad_bean.setTagId(jsonObject.optString("TagId"));
                                ad_bean.setTagName(jsonObject.optString("TagName"));
                                che_bean.add(ad_bean);
                            }
                            // Each reply builds a new PinDaoAdapter over che_bean and passes it
                            // this handler, then sets it and the click listener on the grid again.
                            channelAdapter = new PinDaoAdapter(context, che_bean, states, handler, Network);
                            pindao_gridView.setAdapter(channelAdapter);
                            pindao_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The reply filled in only TagId and TagName on these entries,
                                    // so tagDisplay and titleimg carry values this class never
                                    // set.
                                    startActivity(new Intent(context, LanmuHomeActivity.class).
                                            putExtra("tagId", che_bean.get(position).getTagId()).putExtra("tagName", che_bean.get(position).getTagName()).
                                            putExtra("tagDisplay", che_bean.get(position).getTagDisplay()).putExtra("titleimg", che_bean.get(position).getType()));
                                }
                            });
                            // getJSONObject throws when Ad is absent. By then the news and grid
                            // are already in place, so only the ad steps are skipped. optString
                            // returns an empty string for any ad field that is missing.
                            JSONObject adjson = obj.getJSONObject("Ad");
                            String imageUrl = adjson.optString("TitleImageUrl");
                            String type = adjson.optString("ContentType");
                            String adurl = adjson.optString("AdUrl");
                            String adtitle = adjson.optString("AdTitle");
                            String cls = adjson.optString("Class");
                            Channel_Zixun_Datalist_bean ad_bean = new Channel_Zixun_Datalist_bean();
                            ad_bean.setTitleImageUrl(imageUrl);
                            ad_bean.setContentType(type);
                            ad_bean.setMyClass(cls);
                            ad_bean.setAdUrl(adurl);
                            ad_bean.setAdTitle(adtitle);
                            ad_dataList.add(ad_bean);
                            // Index 1 puts the ad right after the first news item, which is the
                            // slot getItemViewType inspects through list.get(1). add(1, …) needs
                            // at least one item already, so a reply without news skips the ad.
                            if (!zixun_datalist.isEmpty()) {
                                zixun_datalist.add(1, ad_bean);
                            }
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        adapter.notifyDataSetChanged();
                        // IsFavorite must be exactly "true" to show the cancel label, and any
                        // other value shows the subscribe label. Color and background are the same
                        // in both cases.
                        if (channel_zixun_bean.getIsFavorite() != null && channel_zixun_bean.getIsFavorite().equals("true")) {
                            tv_dingyu.setText("取消订阅");
                            tv_dingyu.setTextColor(Color.parseColor("#ffffff"));
                            tv_dingyu.setBackgroundResource(R.drawable.dingyue_border);
                        } else {
                            tv_dingyu.setText(" + 订阅");
                            tv_dingyu.setTextColor(Color.parseColor("#ffffff"));
                            tv_dingyu.setBackgroundResource(R.drawable.dingyue_border);
                        }
                    } else {
                        // On failure arg2 is logged and compared with 400, and both branches show
                        // the same busy-network toast.
                        Log.i("TEST", "result-==-=->" + result);
                        Log.i("TEST", "result-==-=->" + msg.arg2);
                        if (msg.arg2 == 400) {
                            MyUtils.ShowToast(context, "网络繁忙，请稍后再试");
                        } else {
                            MyUtils.ShowToast(context, "网络繁忙，请稍后再试");
                        }
                    }
                    break;
                case 18:// 添加订阅
                    if (msg.arg1 == 1) {
                        Log.i("TEST", "添加订阅返回-==-=->" + result);
                        // The label changes as soon as the reply arrives, before the refreshed
                        // channel reply brings the new IsFavorite.
                        tv_dingyu.setText("取消订阅");
                        tv_dingyu.setTextColor(Color.parseColor("#ffffff"));
                        tv_dingyu.setBackgroundResource(R.drawable.dingyue_border);
                        // Refreshes the channel from page 0 so channel_zixun_bean picks up the new
                        // IsFavorite. Until that reply arrives, onClick still sees the old value.
                        onRefresh();
                    } else {
                        Log.i("TEST", "result-==-=->" + result);
                        Log.i("TEST", "result-==-=->" + msg.arg2);
                        if (msg.arg2 == 400) {
                            MyUtils.ShowToast(context, "网络繁忙，请稍后再试");
                        } else {
                            MyUtils.ShowToast(context, "网络繁忙，请稍后再试");
                        }
                    }
                    break;
                // Unsubscribe reply. On success it mirrors case 18 with the subscribe label, then
                // refreshes so channel_zixun_bean picks up the new IsFavorite.
                case 19:
                    if (msg.arg1 == 1) {
                        Log.i("TEST", "取消订阅返回-==-=->" + result);
                        tv_dingyu.setText(" + 订阅");
                        tv_dingyu.setTextColor(Color.parseColor("#ffffff"));
                        tv_dingyu.setBackgroundResource(R.drawable.dingyue_border);
                        onRefresh();
                    } else {
                        Log.i("TEST", "result-==-=->" + result);
                        Log.i("TEST", "result-==-=->" + msg.arg2);
                        if (msg.arg2 == 400) {
                            MyUtils.ShowToast(context, "网络繁忙，请稍后再试");
                        } else {
                            MyUtils.ShowToast(context, "网络繁忙，请稍后再试");
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 频道资讯
     */
    public void getZiXun(String tagId) {
        // Online, it sends a GET for the current page and the reply comes back as message 17.
        // Offline, it rebuilds the screen from the cached page 0 text, but only while
        // channel_zixun_bean is non-null, which means after some reply has been parsed. On a first
        // offline open only the spinner is stopped and che_bean emptied.
        if (MyUtils.isNetworkAvailable(getActivity())) {
            // The query carries tagid, pageidx from page and the saved token as LoginId. For page
            // 2 it ends in "&pageidx=2&LoginId=" followed by the token.
            String url = HttpUrls.NEW_ZIXUN_URL + "&tagid=" + tagId + "&pageidx=" + page + "&LoginId=" + SaveUtils.getToken(context);
            // The logged URL leaves out the LoginId token.
            Log.i("TEST", HttpUrls.NEW_ZIXUN_URL + "&tagid=" + tagId + "&pageidx=" + page + "频道getzixun");
            VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler, 17);
        } else {
            // Reads the text the handler stored for page 0, whichever channel stored it last.
            JSONObject testJsonObject = mCache.getAsJSONObject("HomeChannelResult");
            // These two steps run even when the cached replay below is skipped.
            che_bean.clear();
            srl_channel.setRefreshing(false);
            if (channel_zixun_bean != null) {
                channel_zixun_bean = JsonPara.getChannelZiXun(testJsonObject.toString());
                try {
                    JSONObject object = new JSONObject(testJsonObject.toString());
                    if (object.get("IsFavorite") != null) {
                        String IsFavorite = object.get("IsFavorite").toString();
                        Log.i("TEST", IsFavorite + "-------------IsFavorite");
                        channel_zixun_bean.setIsFavorite(IsFavorite);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                tv_TagDisplay.setText(channel_zixun_bean.getTagDisplay());
                tv_TagName.setText("");
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                width = dm.widthPixels;
                ViewGroup.LayoutParams params_Image = iv_bg.getLayoutParams();
                params_Image.width = width;
                params_Image.height = width / 2;
                iv_bg.setLayoutParams(params_Image);
                if (channel_zixun_bean.getTagImageUrl() != null) {
                    MyUtils.setImage(channel_zixun_bean.getTagImageUrl(), iv_bg);
                }
                zixun_datalist.addAll(JsonPara.getChannelZiXun1(testJsonObject.toString()));
                try {
                    // From here the grid rebuild, ad insert and button update repeat the steps of
                    // the online handler path, fed from the cached text instead of a live reply.
                    JSONObject obj = new JSONObject(testJsonObject.toString());
                    JSONArray children_json = (JSONArray) obj.get("children");
                    if (children_json.length() <= 0) {
                        grid_lin.setVisibility(View.GONE);
                    }
                    for (int j = 0; j < children_json.length(); j++) {
                        Chnnel_Dingyu ad_bean = new Chnnel_Dingyu();
                        JSONObject jsonObject = children_json.optJSONObject(j);
                        ad_bean.setTagId(jsonObject.optString("TagId"));
                        ad_bean.setTagName(jsonObject.optString("TagName"));
                        che_bean.add(ad_bean);
                    }
                    channelAdapter = new PinDaoAdapter(context, che_bean, states, handler, Network);
                    pindao_gridView.setAdapter(channelAdapter);
                    pindao_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            startActivity(new Intent(context, LanmuHomeActivity.class).
                                    putExtra("tagId", che_bean.get(position).getTagId()).putExtra("tagName", che_bean.get(position).getTagName()).
                                    putExtra("tagDisplay", che_bean.get(position).getTagDisplay()).putExtra("titleimg", che_bean.get(position).getType()));
                        }
                    });
                    JSONObject adjson = obj.getJSONObject("Ad");
                    String imageUrl = adjson.optString("TitleImageUrl");
                    String type = adjson.optString("ContentType");
                    String adurl = adjson.optString("AdUrl");
                    String adtitle = adjson.optString("AdTitle");
                    String cls = adjson.optString("Class");
                    Channel_Zixun_Datalist_bean ad_bean = new Channel_Zixun_Datalist_bean();
                    ad_bean.setTitleImageUrl(imageUrl);
                    ad_bean.setContentType(type);
                    ad_bean.setMyClass(cls);
                    ad_bean.setAdUrl(adurl);
                    ad_bean.setAdTitle(adtitle);
                    ad_dataList.add(ad_bean);
                    if (!zixun_datalist.isEmpty()) {
                        zixun_datalist.add(1, ad_bean);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                adapter.notifyDataSetChanged();
                if (channel_zixun_bean.getIsFavorite() != null && channel_zixun_bean.getIsFavorite().equals("true")) {
                    tv_dingyu.setText("取消订阅");
                    tv_dingyu.setTextColor(Color.parseColor("#ffffff"));
                    tv_dingyu.setBackgroundResource(R.drawable.dingyue_border);
                } else {
                    tv_dingyu.setText(" + 订阅");
                    tv_dingyu.setTextColor(Color.parseColor("#ffffff"));
                    tv_dingyu.setBackgroundResource(R.drawable.dingyue_border);
                }
            }

        }
    }

    /**
     * 订阅
     */
    public void getAddDingYue() {
        // Puts the application-wide queue into mQueue before sending. getZiXun and
        // getQuxiaoDingYue use whatever mQueue holds when they are called.
        mQueue = MyApplication.getInstance().getRequestQueue();
        // The JSON body carries the saved user id, the token as LoginId and this fragment's tagId.
        // A failed put is only printed, so the POST still goes out with the fields set before it.
        // The reply arrives as message 18.
        JSONObject json = new JSONObject();
        try {
            json.put("UserId", SaveUtils.getUserId(context));
            json.put("LoginId", SaveUtils.getToken(context));
            json.put("TagId", tagId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyUtils.SendHttp_Post(Request.Method.POST, HttpUrls.COLLECT_URL, json, mQueue, handler, 18);
    }

    /**
     * 取消订阅
     */
    public void getQuxiaoDingYue() {
        // Cancelling sends the same three fields as query parameters in a DELETE to the same
        // collect URL, and the reply arrives as message 19.
        String url = HttpUrls.COLLECT_URL + "&UserId=" + SaveUtils.getUserId(context) + "&LoginId="
                + SaveUtils.getToken(context) + "&TagId=" + tagId;
        VolleyUtils.SendHttp_Get(Request.Method.DELETE, url, mQueue, handler, 19);
    }

    @Override
    public void onRefresh() {
        // Online, page returns to 0 and both lists are cleared. The adapter is notified so old
        // rows disappear before the page 0 request, whose reply refills the list and recaches.
        // Offline, a centered toast is shown, the spinner is stopped and the current rows stay.
        // The handler also calls this after a subscribe or unsubscribe succeeds.
        if (MyUtils.isNetworkAvailable(getActivity())) {
            page = 0;
            che_bean.clear();
            zixun_datalist.clear();
            adapter.notifyDataSetChanged();
            getZiXun(tagId);
        } else {
            Toast toast = Toast.makeText(getActivity(), "当前网络不可用!", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            srl_channel.setRefreshing(false);
        }
    }

    /**
     * onScroll sets this when the last row is visible, and onScrollStateChanged clears it after it
     * asks for a page.
     */
    boolean isLastItem = false;
    boolean isLoading = false;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (MyUtils.isNetworkAvailable(getActivity())) {
            // Loading waits until scrolling stops with the last row showing, so a fling past the
            // end sends one request rather than one for every scroll callback.
            if (isLastItem && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !isLoading) {
                // page goes up before the request, so the GET asks for the next page and the
                // handler appends its items to zixun_datalist.
                page++;
                if (page == 0) {
                    zixun_datalist.clear();
                }
                getZiXun(tagId);
                // Cleared so the next page is requested only after onScroll reaches the end again.
                isLastItem = false;
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (MyUtils.isNetworkAvailable(getActivity())) {
            // For example, with the header plus 12 news rows totalItemCount is 13, and a first
            // visible position of 8 with 5 visible rows gives 8 + 5 = 13, so the end is reached.
            // totalItemCount > 0 keeps an empty list from counting.
            if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
                isLastItem = true;
            }
        }
    }

    int p_position;

    /**
     * An inner, non-static class, so getView reads the fragment's states and writes its iswifi and
     * width fields directly. It draws zixun_datalist by reference, and adapter position n is list
     * index n. Which of four row layouts a row gets depends on its position and on the item at
     * index 1.
     */
    class Channel_Adapter extends BaseAdapter {
        Context context;
        List<Channel_Zixun_Datalist_bean> list;
        /**
         * ListView recycles by view type, so these ids have to stay within 0 to getViewTypeCount()
         * - 1, which here is 0 to 3.
         */
        final int TYPE_1 = 0;
        final int TYPE_2 = 1;
        final int TYPE_3 = 2;
        final int TYPE_4 = 3;

        /**
         * Hides the fragment's Network field inside the adapter. isNetworkConnected reassigns it
         * on every getView before the image check reads it.
         */
        private boolean Network;

        /**
         * Sets the fragment's width to the screen width of the activity passed in, which must be
         * non-null because its window manager is read here.
         */
        public Channel_Adapter(List<Channel_Zixun_Datalist_bean> list, Activity context, String states, boolean Network) {
            this.context = context;
            this.list = list;
            this.Network = Network;
            DisplayMetrics dm = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(dm);
            width = dm.widthPixels;
            Log.d("111", list.size() + "---");
        }


        /**
         * Position 0 always gives TYPE_1. After that the pattern depends on index 1, where the
         * handler places the ad. With an ad there: position 2 gives (0) % 4 = 0, so TYPE_2, then 3
         * is TYPE_2, 4 and 5 are TYPE_3, 6 and 7 are TYPE_2, and position 1 gives (-1) % 4 = -1 in
         * Java, so TYPE_3. Without an ad there: 1 and 2 are TYPE_2, 3 and 4 are TYPE_3, 5 and 6
         * are TYPE_2. Any position above 0 needs at least two items, since list.get(1) is read.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_1;
            } else if (list.get(1).getContentType().equals("normal-ad") || list.get(1).getContentType().equals("ad")) {
                if ((position - 2) % 4 == 0 || (position - 2) % 4 == 1) {
                    return TYPE_2;
                }
            } else if (list.get(1).getContentType().equals("normal-ad") && list.get(1).getContentType().equals("ad")) {
                return TYPE_4;
            } else if ((position - 1) % 4 == 0 || (position - 1) % 4 == 1) {
                return TYPE_2;
            }
            return TYPE_3;
        }

        /**
         * Returns true only when the active network is Wi-Fi, and then sets every item's network
         * flag to true. Otherwise, whether the context is null, there is no active network or it
         * is another type, each flag is set to false. Network takes the value setNetwork returns
         * for the last item, and keeps its old value when the list is empty.
         */
        public boolean isNetworkConnected(Context context) {
            if (context != null) {
                ConnectivityManager connectivityManager = (ConnectivityManager)
                        context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetInfo != null
                        && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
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
            // One view type each for TYPE_1 to TYPE_4, matching the ids getItemViewType returns.
            return 4;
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

        /**
         * convertView can be reused without checking its layout because ListView only passes back
         * a view of the same type. TYPE_1 and TYPE_3 inflate home_shouye_list, TYPE_2 inflates
         * home_shouye_item and TYPE_4 inflates adapter_shouye_1, and child views are looked up
         * through BaseViewHolder.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            switch (type) {

                case TYPE_1:
                    if (convertView == null) {
                        convertView = LayoutInflater.from(context).inflate(R.layout.home_shouye_list, null);
                    }
                    final SimpleDraweeView iv_pic2 = BaseViewHolder.get(convertView, R.id.iv_pic);
                    final TextView tv_content2 = BaseViewHolder.get(convertView, R.id.tv_content);
                    final TextView tv_adress2 = BaseViewHolder.get(convertView, R.id.tv_adress);
                    final TextView tv_time2 = BaseViewHolder.get(convertView, R.id.tv_time);
                    final LinearLayout shouye_lin2 = BaseViewHolder.get(convertView, R.id.ll_lin5);
                    final LinearLayout shouye_lin_bj2 = BaseViewHolder.get(convertView, R.id.shouye_lin);
                    iswifi = SaveUtils.getIswifi(context);
                    // Updates Network just before the check below. With iswifi "1" the picture
                    // always loads, with "3" it loads only when Network is true after the Wi-Fi
                    // check, and with "2" the picture view is hidden.
                    isNetworkConnected(context);
                    if (iswifi.equals("1") || (iswifi.equals("3") && Network == true)) {
                        // The single title image comes first. When it is null, the first entry of
                        // getTitleImagesUrl is used, so that array needs at least one element.
                        if (list.get(position).getTitleImageUrl() != null) {
                            MyUtils.setImage(list.get(position).getTitleImageUrl(), iv_pic2);
                        } else {
                            MyUtils.setImage(list.get(position).getTitleImagesUrl()[0], iv_pic2);
                        }
                    }
                    if (iswifi.equals("2")) {
                        iv_pic2.setVisibility(View.GONE);
                    }
                    tv_content2.setText(list.get(position).getContentTitle());
                    tv_adress2.setText(list.get(position).getContentTagName());
                    tv_time2.setText(list.get(position).getContentPublishTime());
                    // In dark mode the row's picture is also dimmed with the same -80 brightness
                    // matrix as the banner. A recycled view that already has the filter keeps it
                    // until it is replaced.
                    if ("1".equals(states)) {
                        tv_content2.setTextColor(Color.parseColor("#373737"));
                        tv_time2.setTextColor(Color.parseColor("#7e7e7e"));
                        shouye_lin2.setBackgroundColor(Color.parseColor("#ffffff"));
                        Resources resources2 = context.getResources();
                        Drawable btnDrawable2 = resources2.getDrawable(R.drawable.solid_score);
                        shouye_lin_bj2.setBackgroundDrawable(btnDrawable2);
                    } else if ("2".equals(states)) {
                        tv_content2.setTextColor(Color.parseColor("#a0a0a0"));
                        tv_time2.setTextColor(Color.parseColor("#a0a0a0"));
                        shouye_lin2.setBackgroundColor(Color.parseColor("#222222"));
                        Resources resources3 = context.getResources();
                        Drawable btnDrawable3 = resources3.getDrawable(R.drawable.solid_score_black);
                        shouye_lin_bj2.setBackgroundDrawable(btnDrawable3);
                        int brightness = -80;
                        ColorMatrix matrix = new ColorMatrix();
                        matrix.set(new float[]{1, 0, 0, 0, brightness, 0, 1, 0, 0, brightness, 0, 0, 1, 0, brightness, 0, 0, 0, 1, 0});
                        ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(matrix);
                        iv_pic2.setColorFilter(cmcf);
                    }
                    Log.i("TEST", list.get(position).getContentTitle() + "-----------4");
                    break;
                // Two of every four rows take this layout, as the modulo pattern in
                // getItemViewType decides. It adds the home_view4 divider and sets the address
                // text colors for each theme.
                case TYPE_2:
                    if (convertView == null) {
                        convertView = LayoutInflater.from(context).inflate(R.layout.home_shouye_item, null);
                    }
                    final SimpleDraweeView iv_pic3 = BaseViewHolder.get(convertView, R.id.iv_pic);
                    final TextView tv_content3 = BaseViewHolder.get(convertView, R.id.tv_content);
                    final TextView tv_adress3 = BaseViewHolder.get(convertView, R.id.tv_adress);
                    final TextView tv_time3 = BaseViewHolder.get(convertView, R.id.tv_time);
                    final LinearLayout shouye_lin4 = BaseViewHolder.get(convertView, R.id.ll_lin5);
                    final View home_view4 = BaseViewHolder.get(convertView, R.id.home_view4);
                    final LinearLayout layout = BaseViewHolder.get(convertView, R.id.shouye_lin);
                    iswifi = SaveUtils.getIswifi(context);
                    isNetworkConnected(context);
                    if (iswifi.equals("1") || (iswifi.equals("3") && Network == true)) {
                        if (list.get(position).getTitleImageUrl() != null) {
                            MyUtils.setImage(list.get(position).getTitleImageUrl(), iv_pic3);
                        } else {
                            MyUtils.setImage(list.get(position).getTitleImagesUrl()[0], iv_pic3);
                        }
                    }
                    if (iswifi.equals("2")) {
                        iv_pic3.setVisibility(View.GONE);
                    }
                    tv_content3.setText(list.get(position).getContentTitle());
                    tv_adress3.setText(list.get(position).getContentTagName());
                    tv_time3.setText(list.get(position).getContentPublishTime());
                    if ("1".equals(states)) {
                        home_view4.setBackgroundColor(Color.parseColor("#e5e5e5"));
                        tv_content3.setTextColor(Color.parseColor("#373737"));
                        tv_time3.setTextColor(Color.parseColor("#7e7e7e"));
                        tv_adress3.setTextColor(Color.parseColor("#7e7e7e"));
                    } else if ("2".equals(states)) {
                        home_view4.setBackgroundColor(Color.parseColor("#545454"));
                        tv_content3.setTextColor(Color.parseColor("#A0a0a0"));
                        tv_time3.setTextColor(Color.parseColor("#A0A0A0"));
                        tv_adress3.setTextColor(Color.parseColor("#A0A0A0"));
                        shouye_lin4.setBackgroundColor(Color.parseColor("#222222"));
                        int brightness = -80;
                        ColorMatrix matrix = new ColorMatrix();
                        matrix.set(new float[]{1, 0, 0, 0, brightness, 0, 1, 0, 0, brightness, 0, 0, 1, 0, brightness, 0, 0, 0, 1, 0});
                        ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(matrix);
                        iv_pic3.setColorFilter(cmcf);
                    }
                    Log.i("TEST", list.get(position).getContentTitle() + "-----------4");
                    break;
                // The remaining rows use the same layout as TYPE_1. Their address text takes the
                // theme colors, and in the light theme only the outer background drawable changes.
                case TYPE_3:
                    if (convertView == null) {
                        convertView = LayoutInflater.from(context).inflate(R.layout.home_shouye_list, null);
                    }
                    final SimpleDraweeView iv_pic22 = BaseViewHolder.get(convertView, R.id.iv_pic);
                    final TextView tv_content22 = BaseViewHolder.get(convertView, R.id.tv_content);
                    final TextView tv_adress22 = BaseViewHolder.get(convertView, R.id.tv_adress);
                    final TextView tv_time22 = BaseViewHolder.get(convertView, R.id.tv_time);
                    final LinearLayout shouye_lin22 = BaseViewHolder.get(convertView, R.id.ll_lin5);
                    final LinearLayout shouye_lin_bj22 = BaseViewHolder.get(convertView, R.id.shouye_lin);
                    final LinearLayout layout2 = BaseViewHolder.get(convertView, R.id.shouye_lin_1);
                    iswifi = SaveUtils.getIswifi(context);
                    isNetworkConnected(context);
                    if (iswifi.equals("1") || (iswifi.equals("3") && Network == true)) {
                        if (list.get(position).getTitleImageUrl() != null) {
                            MyUtils.setImage(list.get(position).getTitleImageUrl(), iv_pic22);
                        } else {
                            MyUtils.setImage(list.get(position).getTitleImagesUrl()[0], iv_pic22);
                        }
                    }
                    if (iswifi.equals("2")) {
                        iv_pic22.setVisibility(View.GONE);
                    }
                    tv_content22.setText(list.get(position).getContentTitle());
                    tv_adress22.setText(list.get(position).getContentTagName());
                    tv_time22.setText(list.get(position).getContentPublishTime());
                    if ("1".equals(states)) {
                        tv_content22.setTextColor(Color.parseColor("#373737"));
                        tv_adress22.setTextColor(Color.parseColor("#5E5E5E"));
                        tv_time22.setTextColor(Color.parseColor("#5E5E5E"));
                        Resources resources2 = context.getResources();
                        Drawable btnDrawable2 = resources2.getDrawable(R.drawable.solid_score);
                        shouye_lin_bj22.setBackgroundDrawable(btnDrawable2);
                    } else if ("2".equals(states)) {
                        shouye_lin22.setBackgroundColor(Color.parseColor("#222222"));
                        tv_content22.setTextColor(Color.parseColor("#A0A0A0"));
                        tv_adress22.setTextColor(Color.parseColor("#A0A0A0"));
                        tv_time22.setTextColor(Color.parseColor("#A0A0A0"));
                        Resources resources3 = context.getResources();
                        Drawable btnDrawable3 = resources3.getDrawable(R.drawable.solid_score_black);
                        shouye_lin_bj22.setBackgroundDrawable(btnDrawable3);
                        int brightness = -80;
                        ColorMatrix matrix = new ColorMatrix();
                        matrix.set(new float[]{1, 0, 0, 0, brightness, 0, 1, 0, 0, brightness, 0, 0, 1, 0, brightness, 0, 0, 0, 1, 0});
                        ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(matrix);
                        iv_pic22.setColorFilter(cmcf);
                    }
                    break;
                // Ad row. In dark mode it dims its picture with -60 instead of -80. Its picture
                // loads whatever iswifi says, even though iswifi and the Wi-Fi flags are still
                // refreshed here.
                case TYPE_4: //广告
                    if (convertView == null) {
                        convertView = LayoutInflater.from(context).inflate(R.layout.adapter_shouye_1, null);
                    }
                    final SimpleDraweeView iv_pic = BaseViewHolder.get(convertView, R.id.iv_pic);
                    final LinearLayout lin_adapter = BaseViewHolder.get(convertView, R.id.ll_lin1);
                    final RelativeLayout re_ad = BaseViewHolder.get(convertView, R.id.re_ad);

                    if (states.equals("1")) {
                        lin_adapter.setBackgroundColor(Color.parseColor("#ffffff"));
                        Resources resources2 = context.getResources();
                        Drawable btnDrawable2 = resources2.getDrawable(R.drawable.solid_score);
                        re_ad.setBackgroundDrawable(btnDrawable2);
                    } else if (states.equals("2")) {
                        re_ad.setBackgroundColor(Color.parseColor("#222222"));
                        lin_adapter.setBackgroundColor(Color.parseColor("#222222"));
                        Resources resources3 = context.getResources();
                        Drawable btnDrawable3 = resources3.getDrawable(R.drawable.solid_score_black);
                        re_ad.setBackgroundDrawable(btnDrawable3);
                        int brightness = -60;
                        ColorMatrix matrix = new ColorMatrix();
                        matrix.set(new float[]{1, 0, 0, 0, brightness, 0, 1, 0, 0, brightness, 0, 0, 1, 0, brightness, 0, 0, 0, 1, 0});
                        ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(matrix);
                        iv_pic.setColorFilter(cmcf);
                    }

                    iswifi = SaveUtils.getIswifi(context);
                    isNetworkConnected(context);

                    if (list.get(position).getTitleImageUrl() != null) {
                        MyUtils.setImage(list.get(position).getTitleImageUrl(), iv_pic);
                    } else {
                        MyUtils.setImage(list.get(position).getTitleImagesUrl()[0], iv_pic);
                    }
                    break;
            }
            return convertView;
        }

        /**
         * Sizes an image to the screen width and half of it in height, so 720 px wide gives 360 px
         * high. It also updates the fragment's width field.
         */
        public void params(ImageView image) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            width = dm.widthPixels;
            ViewGroup.LayoutParams params_Image = image.getLayoutParams();
            params_Image.width = width;
            params_Image.height = width / 2;
            image.setLayoutParams(params_Image);
        }

    }

    /**
     * Registered only for the change_Theme action. The guangbo extra decides what gets re-read
     * before the list is redrawn.
     */
    class Receiver extends BroadcastReceiver {
        @SuppressLint("NewApi")
        @Override
        public void onReceive(Context context, Intent intent) {
            // "iswifi" re-reads only the image setting, and "locateName" or "locate" change
            // nothing. Any other value re-reads day or night into the fragment's states and
            // recolors near_lin, but not the header views.
            if (intent.getStringExtra("guangbo").equals("iswifi")) {
                iswifi = SaveUtils.getIswifi(context);
                Log.i("TEST", iswifi + "------------nearFragment");
            } else if (intent.getStringExtra("guangbo").equals("locateName") || intent.getStringExtra("guangbo").equals("locate")) {

            } else {
                states = SaveUtils.getIsDay(context);
                if ("1".equals(states)) {
                    near_lin.setBackgroundColor(Color.parseColor("#ffffff"));
                } else if ("2".equals(states)) {
                    near_lin.setBackgroundColor(Color.parseColor("#222222"));
                }
            }
            // Every broadcast ends by building a fresh adapter over the same zixun_datalist and
            // attaching it, which redraws all rows with the current states and iswifi.
            adapter = new Channel_Adapter(zixun_datalist, getActivity(), states, Network);
            channel_lv_news.setAdapter(adapter);
        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered,
     * and the catch absorbs that. Registration uses the inherited context, and onDestroy
     * unregisters through the same one.
     */
    public void setReceive() {
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        receiver = new Receiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("change_Theme");
        context.registerReceiver(receiver, intentFilter);
    }

    /**
     * Unregisters the receiver so later change_Theme broadcasts no longer reach this fragment. The
     * catch covers a receiver that is null or already unregistered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
