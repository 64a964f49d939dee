/*
 * Shows one channel's page: a header with the channel image, name, description, subscribe button
 * and a grid of child channels, above a paged list of articles and ads. Requests go out through
 * VolleyUtils, and their replies come back to one Handler keyed by msg.what: 17 for the channel
 * page, 18 and 19 for subscribe and unsubscribe, 33 for getScore. The page counter and
 * zixun_datalist are shared by the refresh, scroll and reply paths. A refresh resets page to 0 and
 * clears the list, an idle scroll at the list's end increments page, and each successful reply
 * appends items. Scrolling also sets the title bar's alpha, color and title from the header
 * image's position.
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
import com.albenia.newspaper.bean.Channel_Zixun_bean;
import com.albenia.newspaper.bean.Chnnel_Dingyu;
import com.albenia.newspaper.main_Activity.HomeActivity;
import com.albenia.newspaper.util.BarManager;
import com.albenia.newspaper.util.BaseViewHolder;
import com.albenia.newspaper.util.ChenColorUtils;
import com.albenia.newspaper.util.HttpUrls;
import com.albenia.newspaper.util.JsonPara;
import com.albenia.newspaper.util.MyUtils;
import com.albenia.newspaper.util.SaveUtils;
import com.albenia.newspaper.util.VolleyUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 频道首页
 */
public class ChannelHomeActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
    /**
     * Pull-to-refresh container. The channel reply handler stops its spinner on both success and
     * failure, so a failed request does not leave it spinning.
     */
    private SwipeRefreshLayout srl_channel;
    /**
     * Read from SaveUtils in onCreate and reread by the adapter for every row. Rows compare it
     * with "1", "2" and "3" to decide whether to load the image or hide it.
     */
    private String iswifi;
    private LinearLayout iv_back, top_com;
    private TextView title_tv, tv_title, tv_pindao, tv_dingyu, tv_pindaodingyu, tv_tubiao, tv_display, top_dingyu;
    private ListView channel_lv_news;
    private RelativeLayout rel_top, rl_title, re_com;
    private ImageView img_back;
    /**
     * Pixel value of 100 dp after onCreate, reset to 150 dp whenever scrolling goes idle or starts
     * under touch.
     */
    private int Distance;
    /**
     * Built in initView around zixun_datalist itself, not a copy, so changes to that list show
     * after notifyDataSetChanged.
     */
    private ChannelAdapter adapter;
    private SimpleDraweeView head_iv;
    private GridView pindao_gridView;
    private LinearLayout grid_lin;
    private PinDaoAdapter channelAdapter;
    private View headView;
    /**
     * Intent extras read in onCreate. tagId is sent with every channel, subscribe, unsubscribe and
     * share request.
     */
    private String tagId, tagName, tagDisplay;
    /**
     * Stays null until the first successful channel reply, then is replaced by each later reply.
     */
    private Channel_Zixun_bean channel_zixun_bean;
    /**
     * Holds the rows the ChannelAdapter renders. Replies append to it, and refresh clears it.
     * Because the list has one header view, ListView position p maps to index p - 1 here.
     */
    private List<Channel_Zixun_Datalist_bean> zixun_datalist = new ArrayList<>();
    /**
     * Child channels shown in the header grid. Each reply clears and refills it, and refresh
     * clears it as well.
     */
    private List<Chnnel_Dingyu> che_bean = new ArrayList<>();
    /**
     * Zero-based value sent as pageidx. onRefresh sets it to 0 and the scroll listener increments
     * it. A reply is treated as the first page only while it is 0.
     */
    private int page = 0;
    private Boolean isFresh = true;
    /**
     * width is the screen width in pixels, written by the adapter constructor, params and the
     * channel reply. height is head_iv's y position in the window and headViewHeight is its
     * height; both are refreshed on every scroll callback.
     */
    private int width, height, headViewHeight;
    private ShareAction mShareAction;
    private UMShareListener mShareListener;
    private Toolbar mToolbar;
    /**
     * Handed to ChannelAdapter and PinDaoAdapter when they are built. ChannelAdapter keeps its own
     * copy, which isNetworkConnected overwrites.
     */
    boolean Network;
    List<Channel_Zixun_Datalist_bean> datalist;
    /**
     * Collects each Ad entry that a first-page reply inserts into the list. onRefresh does not
     * clear it, so it grows with every refresh.
     */
    private List<Channel_Zixun_Datalist_bean> ad_dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_home);
        BarManager.setBarColor(ChannelHomeActivity.this, BarManager.BarType.NAVIGATION_BAR, ContextCompat.getColor(ChannelHomeActivity.this, R.color.black_semi_transparent), true);
        // getStringExtra returns null for a missing extra. String concatenation then puts the text
        // "null" into the request URLs.
        tagId = getIntent().getStringExtra("tagId");
        tagName = getIntent().getStringExtra("tagName");
        tagDisplay = getIntent().getStringExtra("tagDisplay");
        // initView has to run first: the reply handler writes to the header views and the adapter
        // that it creates.
        initView();
        iswifi = SaveUtils.getIswifi(this);
        Log.i("TEST", "tagId-=-=>" + tagId);
        // First request, for page 0. Its reply arrives on the handler as what 17.
        getZiXun(tagId);
        Distance = MyUtils.dip2px(ChannelHomeActivity.this, 100);

        // One listener instance receives the results of every share started from the board
        // callback below.
        mShareListener = new CustomShareListener(this);
        // The board lists six platforms. Tapping one does not share directly; it calls onclick
        // with the chosen platform.
        mShareAction = new ShareAction(this).setDisplayList(
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.SINA)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // channel_zixun_bean is set only after a channel response (what 17)
                        // succeeds, so this callback does nothing until one has arrived.
                        if (channel_zixun_bean == null) {
                            return;
                        }
                        // The shared link is the channel share endpoint with this channel's id.
                        // For example, tagId 42 gives NEW_PINDAO_FENXIANG followed by "?id=42".
                        String url = HttpUrls.NEW_PINDAO_FENXIANG + "?id=" + tagId;
                        UMWeb web = new UMWeb(url);
                        web.setTitle(channel_zixun_bean.getTagName());//标题
                        // Concatenating with "" turns a null display text into the string "null"
                        // instead of passing null.
                        web.setDescription("" + channel_zixun_bean.getTagDisplay());//描述

                        web.setThumb(new UMImage(ChannelHomeActivity.this, R.drawable.share_app));  //缩略图
                        // A new ShareAction is aimed at the single platform that was picked, and
                        // its outcome goes to mShareListener.
                        new ShareAction(ChannelHomeActivity.this)
                                .withMedia(web)
                                .setPlatform(share_media)
                                .setCallback(mShareListener)
                                .share();
                    }
                });
    }

    /**
     * Looks up the title-bar and list views and wires their listeners. It also builds the list
     * header with the darkened image and the child-channel grid, and attaches the adapter and
     * row-click routing. It must run before any reply arrives, because the handler uses these
     * views.
     */
    public void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setImageResource(R.drawable.icon_back_nomal);
        title_tv = (TextView) findViewById(R.id.title_tv);
        re_com = (RelativeLayout) findViewById(R.id.re_com);
        re_com.setOnClickListener(this);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        iv_back = (LinearLayout) findViewById(R.id.back);
        iv_back.setOnClickListener(this);
        top_com = (LinearLayout) findViewById(R.id.top_com);
        tv_tubiao = (TextView) findViewById(R.id.tv_tubiao);
        top_dingyu = (TextView) findViewById(R.id.top_dingyu);
        tv_tubiao.setBackgroundResource(R.drawable.icon_fx);

        tv_tubiao.setOnClickListener(this);
        top_dingyu.setOnClickListener(this);
        srl_channel = (SwipeRefreshLayout) findViewById(R.id.srl_channel);
        srl_channel.setOnRefreshListener(this);
        channel_lv_news = (ListView) findViewById(R.id.channel_lv_news);
        // Inflating against channel_lv_news with attachToRoot false gives the header layout params
        // from the ListView without adding it as a child directly.
        headView = LayoutInflater.from(MyApplication.g_context).inflate(R.layout.head_layou, channel_lv_news, false);
        head_iv = (SimpleDraweeView) headView.findViewById(R.id.head_iv);
        // The header is added before setAdapter below, which older ListView versions require. It
        // occupies position 0 of the ListView.
        channel_lv_news.addHeaderView(headView);
        channel_lv_news.setOnScrollListener(this);
        pindao_gridView = (GridView) headView.findViewById(R.id.pindao_gridView);
        grid_lin = (LinearLayout) headView.findViewById(R.id.grid_lin);
        // Subtracts 80 from each of red, green and blue and leaves alpha alone. A pixel (200, 150,
        // 60) becomes (120, 70, 0), since ColorMatrix clamps results to 0–255.
        int brightness = -80;
        final float[] increaseBrightMatrix = new float[]{
                1, 0, 0, 0, brightness,
                0, 1, 0, 0, brightness,
                0, 0, 1, 0, brightness,
                0, 0, 0, 1, 0};
        ColorMatrix matrix = new ColorMatrix();
        matrix.set(increaseBrightMatrix);
        ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(matrix);
        // The filter stays on the view, so it also darkens the image loaded later by the channel
        // reply.
        head_iv.setColorFilter(cmcf);
        tv_pindao = (TextView) headView.findViewById(R.id.tv_pindao);
        rel_top = (RelativeLayout) findViewById(R.id.rel_top);
        tv_title = (TextView) headView.findViewById(R.id.tv_title);
        tv_display = (TextView) headView.findViewById(R.id.tv_dis);
        tv_dingyu = (TextView) headView.findViewById(R.id.tv_dingyu);
        tv_dingyu.setOnClickListener(this);
        // states comes from the superclass. Only the value "1" changes the header background here.
        if (states.equals("1")) {
            headView.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // At this point zixun_datalist is empty and the activity's Network still holds its default
        // false, because onCreate reaches here without assigning it.
        adapter = new ChannelAdapter(zixun_datalist, this, Network);
        channel_lv_news.setAdapter(adapter);
        channel_lv_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every tap redraws the visible rows, including a tap on the header.
                adapter.notifyDataSetChanged();
                // Position 0 is the header and opens nothing. Position p opens the item at index p
                // - 1; for example, a tap on position 3 reads zixun_datalist.get(2).
                if (position != 0) {
                    // The content type picks the target screen. "group" opens ZhuantiActivity,
                    // "ad" opens IterActivity with the ad URL and title, "normal-ad" opens
                    // VideoNewsActivity with a fixed max_id, and anything else opens
                    // VideoNewsActivity with only the id and title.
                    if ("group".equals(zixun_datalist.get(position - 1).getContentType())) {
                        startActivity(new Intent(ChannelHomeActivity.this, ZhuantiActivity.class)
                                .putExtra("contentid", zixun_datalist.get(position - 1)
                                        .getContentId()));
                    } else if (zixun_datalist.get(position - 1).getContentType().equals("ad")) {
                        startActivity(new Intent(ChannelHomeActivity.this, IterActivity.class)
                                .putExtra("url", zixun_datalist.get(position - 1)
                                        .getAdUrl())
                                .putExtra("AdTitle", zixun_datalist.get(position - 1)
                                        .getAdTitle()));
                    } else if (zixun_datalist.get(position - 1).getContentType().equals("normal-ad")) {
                        startActivity(new Intent(ChannelHomeActivity.this, VideoNewsActivity.class)
                                .putExtra("contentid", zixun_datalist.get(position - 1)
                                        .getContentId()).putExtra("max_id", "guanggao")
                                .putExtra("ContentTitle", zixun_datalist.get(position - 1).getContentTitle()));
                    } else {
                        startActivity(new Intent(ChannelHomeActivity.this, VideoNewsActivity.class)
                                .putExtra("contentid", zixun_datalist.get(position - 1)
                                        .getContentId())
                                .putExtra("ContentTitle", zixun_datalist.get(position - 1)
                                        .getContentTitle()));
                    }
                }
            }
        });


    }

    @Override
    public void onRefresh() {
        // The order matters. page goes back to 0 so the request asks for the first page. The lists
        // are emptied and notifyDataSetChanged runs at once, so ListView never sees a changed
        // adapter without being told. The empty list also lets the reply's Ad insertion run again.
        page = 0;
        zixun_datalist.clear();
        che_bean.clear();
        adapter.notifyDataSetChanged();
        getZiXun(tagId);
    }


    /**
     * isLastItem is set by onScroll when the end of the list is visible, and cleared once a load
     * is started. isLoading blocks a new load while it is true.
     */
    boolean isFirst = true;
    boolean isLastItem = false;
    boolean isLoading = false;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads the next page only after the user has scrolled to the end and the list has come to
        // rest, so one fling starts one request.
        if (isLastItem && scrollState == SCROLL_STATE_IDLE && !isLoading) {
            page++;
            getZiXun(tagId);
            // Cleared so this request is not sent again on the next idle event unless onScroll
            // sees the end again.
            isLastItem = false;
        }
        // SCROLL_STATE_IDLE has no break, so it falls through and shares the TOUCH_SCROLL branch.
        switch (scrollState) {
            /*当屏幕停止滚动时*/
            case SCROLL_STATE_IDLE:
            /*触摸：正在滚动*/
            case SCROLL_STATE_TOUCH_SCROLL:
                Distance = MyUtils.dip2px(ChannelHomeActivity.this, 150);
                break;
            default:
                break;
        }
    }


    private int mDistanceY;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount includes the header. With firstVisibleItem 10, visibleItemCount 5 and
        // totalItemCount 15, the last row is showing and isLastItem becomes true.
        if ((firstVisibleItem + visibleItemCount == totalItemCount) && (totalItemCount > 0)) {
            isLastItem = true;
        }
        int[] location = new int[2];
        // getLocationInWindow fills location[0] with x and location[1] with y. Only y is kept, and
        // it turns negative once the image has scrolled above the window top.
        head_iv.getLocationInWindow(location);
        height = location[1];
        headViewHeight = head_iv.getHeight();
        // Runs on every scroll callback, so the title bar follows the header continuously.
        handleTitleBarColorEvaluate();
    }

    /**
     * Converts the header image's position into a fraction in 0–1. While the image's top is below
     * the window top, the fraction sets the bar's alpha. Once the image has scrolled above the
     * top, the bar is fully opaque and the fraction blends its background between two colors.
     */
    private void handleTitleBarColorEvaluate() {
        float fraction;
        if (height > 0) {
            // The bar fades out over the first 60 pixels. At height 30, fraction is 1 - 30/60 =
            // 0.5. At height 60 or more, it is clamped to 0 and the bar is invisible.
            fraction = 1f - (((height) * 1.0f) / 60);
            if (fraction < 0) {
                fraction = 0;
            }
            re_com.setAlpha(fraction);
        } else {
            // The scrolled-off distance is measured against the image height. With headViewHeight
            // 400 and height -200, fraction is 0.5. At -400 or beyond, it is clamped to 1.
            float space = Math.abs(height) * 1.0f;
            fraction = (space / headViewHeight);
            System.out.println("是的哈2--" + fraction);
            if (fraction < 0) {
                fraction = 0;
            }
            if (fraction > 1f) {
                fraction = 1;
            }
            // Above the top, visibility is carried by the blended background color instead of
            // alpha.
            re_com.setAlpha(1f);
            // The start and end colors and the icons are chosen by states: "1" blends toward
            // light_white with the normal back icon, "2" toward show_top with the other icon set.
            if (fraction >= 1.0f) {
                if (states.equals("1")) {
                    HomeActivity.setMiuiStatusBarDarkMode(ChannelHomeActivity.this, true);
                    re_com.setBackgroundColor(ChenColorUtils.getNewColorByStartEndColor(ChannelHomeActivity.this, fraction, R.color.transparent, R.color.light_white));
                    img_back.setImageResource(R.drawable.icon_back_nomal);
                    tv_tubiao.setBackgroundResource(R.drawable.icon_fx);

                } else if (states.equals("2")) {
                    re_com.setBackgroundColor(ChenColorUtils.getNewColorByStartEndColor(ChannelHomeActivity.this, fraction, R.color.transparent, R.color.show_top));
                    img_back.setImageResource(R.drawable.icon_back);
                    tv_tubiao.setBackgroundResource(R.drawable.icon_new_fx);
                }
            } else {
                if (states.equals("1")) {
                    HomeActivity.setMiuiStatusBarDarkMode(ChannelHomeActivity.this, true);
                    re_com.setBackgroundColor(ChenColorUtils.getNewColorByStartEndColor(ChannelHomeActivity.this, fraction, R.color.transparent, R.color.light_white));
                    img_back.setImageResource(R.drawable.icon_back_nomal);
                    tv_tubiao.setBackgroundResource(R.drawable.icon_fx);
                } else if (states.equals("2")) {
                    re_com.setBackgroundColor(ChenColorUtils.getNewColorByStartEndColor(ChannelHomeActivity.this, fraction, R.color.transparent, R.color.show_top));
                    img_back.setImageResource(R.drawable.icon_back);
                    tv_tubiao.setBackgroundResource(R.drawable.icon_new_fx);
                }
            }
            // With headViewHeight 400, the title appears once height reaches -320, since 320 / 400
            // = 0.8. Above that point it also switches to icon_back and icon_new_fx for every
            // states value. Below 0.8 the title text is cleared.
            if (fraction >= 0.8f) {
                title_tv.setTextColor(ChenColorUtils.getNewColorByStartEndColor(ChannelHomeActivity.this, fraction, R.color.transparent, R.color.poster_point_1));
                // Reads channel_zixun_bean, which is only set after a channel reply has arrived.
                title_tv.setText(channel_zixun_bean.getTagName());
                img_back.setImageResource(R.drawable.icon_back);
                tv_tubiao.setBackgroundResource(R.drawable.icon_new_fx);
            } else {
                title_tv.setText("");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dingyu:
                // When IsFavorite is "true", this tap unsubscribes. Subscribing needs a stored
                // user id; without one the tap opens LoginActivity instead. This reads
                // channel_zixun_bean, so the tap is ignored until a channel page has loaded.
                if (channel_zixun_bean == null) {
                    break;
                }
                // Comparing with != null first means a missing IsFavorite counts as not subscribed
                // and leads to the subscribe path.
                if (channel_zixun_bean.getIsFavorite() != null && channel_zixun_bean.getIsFavorite().equals("true")) {
                    getQuxiaoDingYue();
                } else {
                    // A stored user id decides between sending the subscribe request and opening
                    // LoginActivity.
                    if (MyUtils.HasString(SaveUtils.getUserId(ChannelHomeActivity.this))) {
                        getAddDingYue();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(ChannelHomeActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.tv_tubiao:
                // Board layout: centered, circular item backgrounds, white background. Taps on it
                // go to the callback registered in onCreate.
                ShareBoardConfig config = new ShareBoardConfig();
                config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
                config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
                config.setShareboardBackgroundColor(Color.parseColor("#FFFFFF"));
                mShareAction.open(config);
                break;
            default:
                break;
        }
    }


    /**
     * The activity is held through a WeakReference, and the toasts use mActivity.get(). The
     * onResult bookkeeping writes through the outer instance instead. count belongs to this
     * listener, so it starts at 0 for each new activity.
     */
    private class CustomShareListener implements UMShareListener {
        /**
         * Toast contexts come from this reference. The score and date bookkeeping in onResult uses
         * the outer ChannelHomeActivity.this directly.
         */
        private WeakReference<ChannelHomeActivity> mActivity;

        private CustomShareListener(ChannelHomeActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        /**
         * Counts successful shares seen by this listener instance. The value is stored through
         * SaveCount on each success.
         */
        private int count;
        String strDate;
        int new_count;

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Runs once per successful share. It records today's date, then requests score while
            // the stored count allows it.
            count++;
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
            Date curDate = new Date(System.currentTimeMillis());
            String str = formatter.format(curDate);
            // The previous date is read before today's is saved. Reversing these two lines would
            // make str and strDate always equal.
            strDate = SaveUtils.getDate(ChannelHomeActivity.this);
            SaveUtils.SaveDate(ChannelHomeActivity.this, str);
            SaveUtils.SaveCount(ChannelHomeActivity.this, count);
            new_count = SaveUtils.getCountfen(ChannelHomeActivity.this);
            // A different stored date means this is the first share seen since that date. The
            // stored count is reset to 0, and new_count is raised by one before the limit check.
            if (!str.equals(strDate)) {
                SaveUtils.SaveCount(ChannelHomeActivity.this, 0);
                new_count++;
                // The limit is inclusive. If getCountfen returns 4, the new-day path raises it to
                // 5 and getScore still runs. If it returns 5, the value becomes 6 and no request
                // is sent.
                if (new_count <= 5) {
                    getScore();
                }
            } else {
                if (new_count <= 5) {
                    getScore();
                }
            }
            // WEIXIN_FAVORITE is matched by enum name and gets a different toast from the other
            // platforms.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity.get(), platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                // Platforms on this list get no success toast. Every other platform does.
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
            // Uses the same exclusion list as onResult. The throwable's message is logged only for
            // platforms that show the toast.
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
            // Unlike success and error, a cancel shows a toast for every platform.
            Toast.makeText(mActivity.get(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends a GET carrying the stored user id and a fixed scoretype. The reply is posted to
     * handler with what 33.
     */
    public void getScore() {
        String getScoreUrl = HttpUrls.NEW_ADD_SCOREE + "?user_id=" + SaveUtils.getUserId(this) + "&scoretype=10";
        Log.i("TEST", "分享获得晨豆url-==-=->" + getScoreUrl);
        VolleyUtils.SendHttp_Get(Request.Method.GET, getScoreUrl, mQueue, handler, 33);

    }

    /**
     * Receives all request replies on the thread that created the activity. msg.obj carries the
     * response text, arg1 == 1 marks success, and arg2 is logged and compared with 400 on failure.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            String result = (String) msg.obj;
            switch (msg.what) {
                case 17:
                    // Stops the pull-to-refresh spinner before the success check, so it also stops
                    // on failure.
                    srl_channel.setRefreshing(false);
                    if (msg.arg1 == 1) {
                        Log.i("TEST", "频道result-==-=->" + result);
                        // Replaces the channel bean with the latest reply's, so IsFavorite and the
                        // header text follow the newest page.
                        channel_zixun_bean = JsonPara.getChannelZiXun(result);
                        try {
                            JSONObject object = new JSONObject(result);
                            // JSONObject.get throws JSONException for a missing key. The catch
                            // then leaves IsFavorite as JsonPara set it.
                            if (object.get("IsFavorite") != null) {
                                String IsFavorite = object.get("IsFavorite").toString();
                                Log.i("TEST", IsFavorite + "-------------IsFavorite");
                                channel_zixun_bean.setIsFavorite(IsFavorite);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Stores the current screen width in pixels in the shared width field.
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        width = dm.widthPixels;
                        tv_display.setText(channel_zixun_bean.getTagDisplay());
                        tv_title.setText(channel_zixun_bean.getTagName());
                        MyUtils.setImage(channel_zixun_bean.getTagImageUrl(), head_iv);
                        // New items are appended after earlier pages. Only onRefresh clears the
                        // list, so page 2 follows page 1's rows.
                        zixun_datalist.addAll(JsonPara.getChannelZiXun1(result));
                        try {
                            JSONObject obj = new JSONObject(result);
                            // A missing or non-array "children" throws and skips everything down
                            // to the catch: the grid update, the Ad insertion and the inner
                            // notify. The notify after the success branch still runs.
                            JSONArray children_json = (JSONArray) obj.get("children");
                            // An empty array hides the grid. Nothing in this handler makes it
                            // visible again.
                            if (children_json.length() <= 0) {
                                grid_lin.setVisibility(View.GONE);
                            }
                            //解析子类的json
                            che_bean.clear();
                            for (int j = 0; j < children_json.length(); j++) {
                                // Each child keeps only TagId and TagName from the JSON. optString
                                // gives "" for a missing key.
                                Chnnel_Dingyu ad_bean = new Chnnel_Dingyu();
                                JSONObject jsonObject = children_json.optJSONObject(j);
                                ad_bean.setTagId(jsonObject.optString("TagId"));
                                ad_bean.setTagName(jsonObject.optString("TagName"));
                                che_bean.add(ad_bean);
                            }
                            // che_bean is rebuilt from each response, so the grid shows the
                            // children of the latest response.
                            channelAdapter = new PinDaoAdapter(ChannelHomeActivity.this, che_bean, states, handler, Network);
                            pindao_gridView.setAdapter(channelAdapter);
                            pindao_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Opens LanmuHomeActivity for the tapped child, with che_bean
                                    // read at the moment of the tap.
                                    startActivity(new Intent(ChannelHomeActivity.this, LanmuHomeActivity.class).putExtra("tagId", che_bean.get(position).getTagId()).putExtra("tagName", che_bean.get(position).getTagName()).putExtra("tagDisplay", che_bean.get(position).getTagDisplay()).putExtra("titleimg", che_bean.get(position).getType()));
                                }
                            });

                            //解析推荐广告的json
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
                            // The first page's response inserts the Ad entry at index 1, the slot
                            // getItemViewType checks to choose its row pattern. add(1, …) needs
                            // the list to hold at least one item already, so an empty list skips
                            // it.
                            if (page == 0 && !zixun_datalist.isEmpty()) {
                                ad_dataList.add(ad_bean);
                                zixun_datalist.add(1, ad_bean);
                            }
                            // Redraws the list after both the appended items and any inserted Ad
                            // entry.
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Sets the button's label from the reply's IsFavorite. Text color and
                        // background are the same in both states.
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
                        // On failure, the response and arg2 are logged and a busy-network toast is
                        // shown. The list is left as it was.
                        Log.i("TEST", "result-==-=->" + result);
                        Log.i("TEST", "result-==-=->" + msg.arg2);
                        if (msg.arg2 == 400) {
                            MyUtils.ShowToast(ChannelHomeActivity.this, "网络繁忙，请稍后再试");
                        } else {
                            MyUtils.ShowToast(ChannelHomeActivity.this, "网络繁忙，请稍后再试");
                        }
                    }
                    // Runs on both success and failure, so ListView always learns of the current
                    // list size.
                    adapter.notifyDataSetChanged();
                    break;
                case 18:
                    if (msg.arg1 == 1) {
                        Log.i("TEST", "添加订阅返回-==-=->" + result);
                        {
                            // The label changes at once. The bean's IsFavorite catches up only
                            // when the refreshed page arrives.
                            tv_dingyu.setText("取消订阅");
                            tv_dingyu.setTextColor(Color.parseColor("#ffffff"));
                            tv_dingyu.setBackgroundResource(R.drawable.dingyue_border);
                            // After a successful subscribe the button changes at once. The page is
                            // then refreshed so channel_zixun_bean receives the new IsFavorite value.
                            onRefresh();
                        }

                    } else {
                        Log.i("TEST", "result-==-=->" + result);
                        Log.i("TEST", "result-==-=->" + msg.arg2);
                        if (msg.arg2 == 400) {
                            MyUtils.ShowToast(ChannelHomeActivity.this, "网络繁忙，请稍后再试");
                        } else {
                            MyUtils.ShowToast(ChannelHomeActivity.this, "网络繁忙，请稍后再试");
                        }
                    }
                    break;
                case 19:
                    if (msg.arg1 == 1) {
                        Log.i("TEST", "取消订阅返回-==-=->" + result);
                        {
                            // Resets the label to the subscribe text. The bean's IsFavorite is
                            // updated by the refreshed page.
                            tv_dingyu.setText(" + 订阅");
                            tv_dingyu.setTextColor(Color.parseColor("#ffffff"));
                            tv_dingyu.setBackgroundResource(R.drawable.dingyue_border);
                            // This mirrors the subscribe reply: the button resets and the page is
                            // refreshed to pick up IsFavorite.
                            onRefresh();
                        }

                    } else {
                        Log.i("TEST", "result-==-=->" + result);
                        Log.i("TEST", "result-==-=->" + msg.arg2);
                        if (msg.arg2 == 400) {
                            MyUtils.ShowToast(ChannelHomeActivity.this, "网络繁忙，请稍后再试");
                        } else {
                            MyUtils.ShowToast(ChannelHomeActivity.this, "网络繁忙，请稍后再试");
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Renders zixun_datalist in row kinds chosen by getItemViewType. It reads the outer fields
     * states and iswifi directly, writes the outer width and iswifi, and keeps its own Network
     * flag.
     */
    class ChannelAdapter extends BaseAdapter {
        Context context;
        List<Channel_Zixun_Datalist_bean> list;
        /**
         * Hides the activity's Network inside this class. isNetworkConnected writes only this
         * copy.
         */
        private boolean Network;

        public ChannelAdapter(List<Channel_Zixun_Datalist_bean> list, Activity context, boolean Network) {
            this.context = context;
            this.list = list;
            this.Network = Network;
            DisplayMetrics dm = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Writes the screen width into the outer activity's width field.
            width = dm.widthPixels;
            Log.d("111", list.size() + "---");
        }

        /**
         * These values must stay in 0–3, because getViewTypeCount returns 4 and ListView only
         * accepts types below that count.
         */
        final int TYPE_1 = 0;
        final int TYPE_2 = 1;
        final int TYPE_3 = 2;
        final int TYPE_4 = 3;


        @Override
        public int getViewTypeCount() {
            // Tells ListView to keep a separate recycle pool for each of the four types, so
            // convertView always matches the type of the row being drawn.
            return 4;
        }

        @Override
        public int getItemViewType(int position) {
            // Positions here are adapter positions with the header excluded, so position 0 is the
            // first list item.
            if (position == 0) {
                return TYPE_1;
            } else {
                // The pattern depends on whether index 1 holds an ad. If it does, positions where
                // (position - 2) % 4 is 0 or 1 (2, 3, 6, 7, ...) are TYPE_2, and the rest are
                // TYPE_3. Java's remainder keeps the sign, so position 1 gives -1 and becomes
                // TYPE_3.
                if (list.get(1).getContentType().equals("normal-ad") || list.get(1).getContentType().equals("ad")) {
                    if ((position - 2) % 4 == 0 || (position - 2) % 4 == 1) {
                        return TYPE_2;
                    }
                    return TYPE_3;
                } else if (list.get(1).getContentType().equals("normal-ad") && list.get(1).getContentType().equals("ad")) {
                    return TYPE_4;
                } else {
                    // Without an ad at index 1, positions 1, 2, 5, 6, 9, 10 ... give 0 or 1 and
                    // are TYPE_2. Positions 3, 4, 7, 8 ... are TYPE_3.
                    if ((position - 1) % 4 == 0 || (position - 1) % 4 == 1) {
                        return TYPE_2;
                    }
                    return TYPE_3;
                }
            }
        }

        @Override
        public int getCount() {
            // The header is supplied by ListView, not counted here, so the count equals the list
            // size.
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
            // The type is computed again here so the inflated layout matches the recycle pool
            // ListView used for convertView.
            int type = getItemViewType(position);

            switch (type) {
                case TYPE_1:
                    // A recycled view is reused as it is. Every field is set again below, so stale
                    // text from an earlier row is overwritten.
                    if (convertView == null) {
                        convertView = LayoutInflater.from(context).inflate(R.layout.home_shouye_list, null);
                    }
                    SimpleDraweeView iv_pic2 = BaseViewHolder.get(convertView, R.id.iv_pic);
                    TextView tv_content2 = BaseViewHolder.get(convertView, R.id.tv_content);
                    TextView tv_adress2 = BaseViewHolder.get(convertView, R.id.tv_adress);
                    TextView tv_time2 = BaseViewHolder.get(convertView, R.id.tv_time);
                    LinearLayout shouye_lin2 = BaseViewHolder.get(convertView, R.id.ll_lin5);
                    LinearLayout shouye_lin_bj2 = BaseViewHolder.get(convertView, R.id.shouye_lin);
                    // isNetworkConnected updates this adapter's Network just before it is tested.
                    // Each getView therefore checks for Wi-Fi at the time the row is drawn.
                    iswifi = SaveUtils.getIswifi(context);
                    isNetworkConnected(context);
                    // The image loads when iswifi is "1", or when it is "3" and the device is
                    // currently on Wi-Fi.
                    if (iswifi.equals("1") || (iswifi.equals("3") && Network)) {
                        try {
                            // Uses the single title image if present, otherwise the first entry of
                            // the image array. An empty array throws inside the try and is only
                            // printed.
                            if (list.get(position).getTitleImageUrl() != null) {
                                MyUtils.setImage(list.get(position).getTitleImageUrl(), iv_pic2);
                            } else {
                                MyUtils.setImage(list.get(position).getTitleImagesUrl()[0], iv_pic2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // With iswifi "2", the image view is removed from the layout.
                    if (iswifi.equals("2")) {
                        iv_pic2.setVisibility(View.GONE);
                    }
                    try {
                        tv_content2.setText(list.get(position).getContentTitle());
                        tv_adress2.setText(list.get(position).getContentTagName());
                        tv_time2.setText(list.get(position).getContentPublishTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Text colors and backgrounds follow states. The "2" branch also darkens the
                    // image by 60 per color channel.
                    if ("1".equals(states)) {
                        tv_content2.setTextColor(Color.parseColor("#373737"));
                        tv_time2.setTextColor(Color.parseColor("#5E5E5E"));
                        Resources resources2 = context.getResources();
                        Drawable btnDrawable2 = resources2.getDrawable(R.drawable.solid_score);
                        shouye_lin_bj2.setBackgroundDrawable(btnDrawable2);
                    } else if ("2".equals(states)) {
                        tv_content2.setTextColor(Color.parseColor("#A0A0A0"));
                        tv_time2.setTextColor(Color.parseColor("#A0A0A0"));
                        shouye_lin2.setBackgroundColor(Color.parseColor("#222222"));
                        Resources resources2 = getResources();
                        Drawable btnDrawable2 = resources2.getDrawable(R.drawable.solid_score_black);
                        shouye_lin_bj2.setBackgroundDrawable(btnDrawable2);
                        int brightness = -60;
                        final float[] increaseBrightMatrix = new float[]{
                                1, 0, 0, 0, brightness,
                                0, 1, 0, 0, brightness,
                                0, 0, 1, 0, brightness,
                                0, 0, 0, 1, 0};
                        ColorMatrix matrix = new ColorMatrix();
                        matrix.set(increaseBrightMatrix);
                        ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(matrix);
                        iv_pic2.setColorFilter(cmcf);
                    }
                    Log.i("TEST", list.get(position).getContentTitle() + "-----------4");
                    break;
                case TYPE_2:
                    if (convertView == null) {
                        // TYPE_2 uses home_shouye_item. Its home_view4 divider also gets a color
                        // for each states value.
                        convertView = LayoutInflater.from(context).inflate(R.layout.home_shouye_item, null);
                    }
                    SimpleDraweeView iv_pic3 = BaseViewHolder.get(convertView, R.id.iv_pic);
                    TextView tv_content3 = BaseViewHolder.get(convertView, R.id.tv_content);
                    TextView tv_adress3 = BaseViewHolder.get(convertView, R.id.tv_adress);
                    TextView tv_time3 = BaseViewHolder.get(convertView, R.id.tv_time);
                    LinearLayout shouye_lin4 = BaseViewHolder.get(convertView, R.id.ll_lin5);
                    LinearLayout layout = BaseViewHolder.get(convertView, R.id.shouye_lin);
                    View view4 = BaseViewHolder.get(convertView, R.id.home_view4);
                    iswifi = SaveUtils.getIswifi(context);
                    isNetworkConnected(context);
                    if (iswifi.equals("1") || (iswifi.equals("3") && Network)) {
                        try {
                            if (list.get(position).getTitleImageUrl() != null) {
                                MyUtils.setImage(list.get(position).getTitleImageUrl(), iv_pic3);
                            } else {
                                MyUtils.setImage(list.get(position).getTitleImagesUrl()[0], iv_pic3);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (iswifi.equals("2")) {
                        iv_pic3.setVisibility(View.GONE);
                    }
                    try {
                        tv_content3.setText(list.get(position).getContentTitle());
                        tv_adress3.setText(list.get(position).getContentTagName());
                        tv_time3.setText(list.get(position).getContentPublishTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if ("1".equals(states)) {
                        tv_content3.setTextColor(Color.parseColor("#373737"));
                        tv_time3.setTextColor(Color.parseColor("#5E5E5E"));
                        view4.setBackgroundColor(Color.parseColor("#e5e5e5"));
                    } else if ("2".equals(states)) {
                        tv_content3.setTextColor(Color.parseColor("#A0A0A0"));
                        tv_time3.setTextColor(Color.parseColor("#A0A0A0"));
                        shouye_lin4.setBackgroundColor(Color.parseColor("#222222"));
                        view4.setBackgroundColor(Color.parseColor("#545454"));
                        int brightness = -60;
                        final float[] increaseBrightMatrix = new float[]{
                                1, 0, 0, 0, brightness,
                                0, 1, 0, 0, brightness,
                                0, 0, 1, 0, brightness,
                                0, 0, 0, 1, 0};
                        ColorMatrix matrix = new ColorMatrix();
                        matrix.set(increaseBrightMatrix);
                        ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(matrix);
                        iv_pic3.setColorFilter(cmcf);
                    }
                    Log.i("TEST", list.get(position).getContentTitle() + "-----------4");
                    break;
                // TYPE_3 uses the same layout as TYPE_1 and also shows or hides the ad-specific
                // views per row.
                case TYPE_3:
                    if (convertView == null) {
                        convertView = LayoutInflater.from(context).inflate(R.layout.home_shouye_list, null);
                    }
                    SimpleDraweeView iv_pic33 = BaseViewHolder.get(convertView, R.id.iv_pic);
                    TextView tv_content33 = BaseViewHolder.get(convertView, R.id.tv_content);
                    TextView tv_adress33 = BaseViewHolder.get(convertView, R.id.tv_adress);
                    TextView tv_time33 = BaseViewHolder.get(convertView, R.id.tv_time);
                    LinearLayout shouye_lin33 = BaseViewHolder.get(convertView, R.id.ll_lin5);
                    LinearLayout shouye_lin_bj33 = BaseViewHolder.get(convertView, R.id.shouye_lin);
                    RelativeLayout ad_rel = BaseViewHolder.get(convertView, R.id.ad_rel);
                    LinearLayout ad_rel0 = BaseViewHolder.get(convertView, R.id.ad_rel0);
                    TextView tv_tiaoguo1 = BaseViewHolder.get(convertView, R.id.tv_tiaoguo1);
                    iswifi = SaveUtils.getIswifi(context);
                    isNetworkConnected(context);
                    if (iswifi.equals("1") || (iswifi.equals("3") && Network)) {
                        try {
                            if (list.get(position).getTitleImageUrl() != null) {
                                MyUtils.setImage(list.get(position).getTitleImageUrl(), iv_pic33);
                            } else {
                                MyUtils.setImage(list.get(position).getTitleImagesUrl()[0], iv_pic33);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Both branches set all four visibilities, so a recycled view never keeps an
                    // earlier row's ad or article layout.
                    if (list.get(position).getContentType().equals("ad") || list.get(position).getContentType().equals("normal-ad")) {
                        tv_content33.setVisibility(View.GONE);
                        ad_rel.setVisibility(View.GONE);
                        ad_rel0.setVisibility(View.GONE);
                        tv_tiaoguo1.setVisibility(View.VISIBLE);
                    } else {
                        tv_content33.setVisibility(View.VISIBLE);
                        ad_rel.setVisibility(View.VISIBLE);
                        ad_rel0.setVisibility(View.VISIBLE);
                        tv_tiaoguo1.setVisibility(View.GONE);
                    }
                    if (iswifi.equals("2")) {
                        iv_pic33.setVisibility(View.GONE);
                    }
                    try {
                        tv_content33.setText(list.get(position).getContentTitle());
                        tv_adress33.setText(list.get(position).getContentTagName());
                        tv_time33.setText(list.get(position).getContentPublishTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if ("1".equals(states)) {
                        tv_content33.setTextColor(Color.parseColor("#373737"));
                        tv_time33.setTextColor(Color.parseColor("#5E5E5E"));
                        Resources resources2 = getResources();
                        Drawable btnDrawable2 = resources2.getDrawable(R.drawable.solid_score);
                        shouye_lin_bj33.setBackgroundDrawable(btnDrawable2);
                    } else if ("2".equals(states)) {
                        tv_content33.setTextColor(Color.parseColor("#A0A0A0"));
                        tv_time33.setTextColor(Color.parseColor("#A0A0A0"));
                        shouye_lin33.setBackgroundColor(Color.parseColor("#222222"));
                        Resources resources2 = getResources();
                        Drawable btnDrawable2 = resources2.getDrawable(R.drawable.solid_score_black);
                        shouye_lin_bj33.setBackgroundDrawable(btnDrawable2);
                        // The darkening in this row kind is 80 per channel rather than 60, so a
                        // channel value of 200 drops to 120.
                        int brightness = -80;
                        final float[] increaseBrightMatrix = new float[]{
                                1, 0, 0, 0, brightness,
                                0, 1, 0, 0, brightness,
                                0, 0, 1, 0, brightness,
                                0, 0, 0, 1, 0};
                        ColorMatrix matrix = new ColorMatrix();
                        matrix.set(increaseBrightMatrix);
                        ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(matrix);
                        iv_pic33.setColorFilter(cmcf);
                    }
                    Log.i("TEST", list.get(position).getContentTitle() + "-----------4");
                    break;
                // TYPE_4 rows load their image without checking iswifi. The result of
                // isNetworkConnected is not used in this case.
                case TYPE_4:
                    if (convertView == null) {
                        convertView = LayoutInflater.from(context).inflate(R.layout.adapter_shouye_1, null);
                    }
                    SimpleDraweeView iv_pic = BaseViewHolder.get(convertView, R.id.iv_pic);
                    LinearLayout lin_adapter = BaseViewHolder.get(convertView, R.id.ll_lin1);
                    RelativeLayout re_ad = BaseViewHolder.get(convertView, R.id.re_ad);
                    if (states.equals("1")) {
                        lin_adapter.setBackgroundColor(Color.parseColor("#ffffff"));
                        Resources resources2 = getResources();
                        Drawable btnDrawable2 = resources2.getDrawable(R.drawable.solid_score);
                        re_ad.setBackgroundDrawable(btnDrawable2);
                    } else if (states.equals("2")) {
                        re_ad.setBackgroundColor(Color.parseColor("#222222"));
                        lin_adapter.setBackgroundColor(Color.parseColor("#222222"));
                        int brightness = -60;
                        final float[] increaseBrightMatrix = new float[]{
                                1, 0, 0, 0, brightness,
                                0, 1, 0, 0, brightness,
                                0, 0, 1, 0, brightness,
                                0, 0, 0, 1, 0};
                        ColorMatrix matrix = new ColorMatrix();
                        matrix.set(increaseBrightMatrix);
                        ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(matrix);
                        iv_pic.setColorFilter(cmcf);
                        Resources resources2 = getResources();
                        Drawable btnDrawable2 = resources2.getDrawable(R.drawable.solid_score_black);
                        re_ad.setBackgroundDrawable(btnDrawable2);
                    }
                    iswifi = SaveUtils.getIswifi(context);
                    isNetworkConnected(context);
                    MyUtils.setImage(list.get(position).getTitleImageUrl(), iv_pic);
                    break;
            }
            return convertView;
        }

        /**
         * Returns true only when the active network is Wi-Fi. It also stores the result of
         * setNetwork for each item in this adapter's Network field. With an empty list, neither
         * loop runs and Network keeps its previous value.
         */
        public boolean isNetworkConnected(Context context) {
            if (context != null) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm.getActiveNetworkInfo();
                // getActiveNetworkInfo returns null with no active network, which falls through to
                // the false path.
                if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
                    for (int i = 0; i < list.size(); i++) {
                        Network = list.get(i).setNetwork(true);
                    }
                    Log.i("TEST", Network + "----truenetwork------" + list.size());
                    return true;
                }
            }
            // Reached for a null context, no network, or any network type other than Wi-Fi.
            for (int i = 0; i < list.size(); i++) {
                Network = list.get(i).setNetwork(false);
            }
            Log.i("TEST", Network + "----falsenetwork");
            return false;
        }

        /**
         * Sizes an image to the full screen width at a 2:1 ratio and also writes the shared width
         * field.
         */
        public void params(ImageView image) {
            /*图片宽度为屏幕宽度，高度为宽度的一半*/
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            width = dm.widthPixels;
            ViewGroup.LayoutParams params_Image = image.getLayoutParams();
            params_Image.width = width;
            // Integer division. A width of 1080 gives a height of 540, and 1081 also gives 540.
            params_Image.height = width / 2;
            image.setLayoutParams(params_Image);

        }
    }

    /**
     * Sends a GET for one page of a channel, using the current page value. page must be set before
     * the call. The reply arrives on handler as what 17, where it is appended to the list.
     */
    public void getZiXun(String getZiXunUrl) {
        // The argument goes after &tagid=. For example, tag 42 on page 0 gives NEW_ZIXUN_URL +
        // "&tagid=42&pageidx=0&LoginId=" + the stored token.
        String urlString = HttpUrls.NEW_ZIXUN_URL + "&tagid=" + getZiXunUrl + "&pageidx=" + page + "&LoginId=" + SaveUtils.getToken(this);
        Log.i("TEST", "tagid=" + getZiXunUrl + "&pageidx=" + page + "----------getzixun");
        VolleyUtils.SendHttp_Get(Request.Method.GET, urlString, mQueue, handler, 17);
    }

    public void getAddDingYue() {
        // Takes the request queue from the application before sending.
        mQueue = MyApplication.getInstance().getRequestQueue();
        JSONObject json = new JSONObject();
        try {
            json.put("UserId", SaveUtils.getUserId(this));
            json.put("LoginId", SaveUtils.getToken(ChannelHomeActivity.this));
            json.put("TagId", tagId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts UserId, LoginId and TagId to the subscribe endpoint. The reply arrives as what 18,
        // which updates the button and refreshes the page.
        VolleyUtils.SendHttp_Post(Request.Method.POST, HttpUrls.NEW_PINDAO_DINGYU, json, mQueue, handler, 18);
    }

    public void getQuxiaoDingYue() {
        JSONObject json = new JSONObject();
        try {
            json.put("UserId", SaveUtils.getUserId(this));
            json.put("LoginId", SaveUtils.getToken(ChannelHomeActivity.this));
            json.put("TagId", tagId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same body as the subscribe request, sent to the unsubscribe endpoint. The reply arrives
        // as what 19.
        VolleyUtils.SendHttp_Post(Request.Method.POST, HttpUrls.NEW_PINDAO_QUXIAO_LANMU, json, mQueue, handler, 19);
    }
}
