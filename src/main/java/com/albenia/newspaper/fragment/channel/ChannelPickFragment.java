/*
 * Lets the user move channels between a home list and a more list, each shown in its own
 * MyListView. On creation both lists are read from AppCacheUtil; when no home list is cached, a
 * GET tagged 17 fetches them and the handler fills channel_list and out_channel_list. Callbacks
 * from the two adapters go through mListener and mListener1. Each callback moves one Channel_bean
 * between the lists and writes both lists back to the cache, so the next visit starts from the
 * cache. Tapping a home row opens HomeActivity, a first visit recorded through SaveUtils shows a
 * guide overlay on text_jia, and back-key presses on the root view are consumed.
 */
package com.albenia.newspaper.fragment.channel;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albenia.newspaper.R;
import com.albenia.newspaper.adapter.MyChannelAdapter;
import com.albenia.newspaper.adapter.MoreChannelAdapter;
import com.albenia.newspaper.app.BaseFragment;
import com.albenia.newspaper.bean.Channel_bean;
import com.albenia.newspaper.main_Activity.HomeActivity;
import com.albenia.newspaper.selfview.GuideView;
import com.albenia.newspaper.selfview.MyListView;
import com.albenia.newspaper.util.AppCacheUtil;
import com.albenia.newspaper.util.HttpUrls;
import com.albenia.newspaper.util.JsonPara;
import com.albenia.newspaper.util.MyUtils;
import com.albenia.newspaper.util.SaveUtils;
import com.albenia.newspaper.util.VolleyUtils;

import com.android.volley.Request;
import java.util.ArrayList;

/**
 * 类说明 主Activity频道编辑界面
 */
public class ChannelPickFragment extends BaseFragment {

    private MyListView shouye_list;

    private MyChannelAdapter channelAdapter;

    private MyListView more_list;

    private MoreChannelAdapter channelAdapter2;

    /**
     * Filled only by the network path, and the click listeners treat a non-empty list here as the
     * sign that the network pair is in use.
     */
    private ArrayList<Channel_bean> channel_list = new ArrayList<Channel_bean>();

    private ArrayList<Channel_bean> out_channel_list = new ArrayList<Channel_bean>();

    private AppCacheUtil mCache;

    private boolean Network;

    private String result;

    View view;

    ArrayList<Channel_bean> myChannels;// 可编辑 myChannels shouye

    ArrayList<Channel_bean> moreChannels;// 更多频道



    private String isfirst;

    private GuideView guideView;

    private GuideView guideView1;

    private TextView text_jia;

    /**
     * Raw pixel size of the default display, read in onCreateView and compared against exact
     * values in setGuideView.
     */
    int screenWidth;

    int screenHeight;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The cache must be obtained before initView runs, because initView reads the stored lists
        // from it.
        mCache = AppCacheUtil.get(getActivity());
        view = inflater
                .inflate(R.layout.fg_channel_edit, container, false);
        // The root view has to be focusable in touch mode to receive key events, and backListener
        // depends on getting them.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(backListener);

        initView(view);

        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        System.out.println("屏幕宽度--->" + screenWidth);
        System.out.println("屏幕高度--->" + screenHeight);

        // Runs after the screen size is read, since setGuideView chooses its layout from
        // screenWidth and screenHeight.
        istrue();

        return view;
    }


    private void initView(View view) {

        text_jia = (TextView) view.findViewById(R.id.text_jias);

        shouye_list = (MyListView) view.findViewById(R.id.shouye_list);

        shouye_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // The tapped row's position goes to HomeActivity as a string extra under "CK", and
                // the fragment then backs out through its activity.
                Intent intent = new Intent(context, HomeActivity.class);
                intent.putExtra("CK", "" + position);
                context.startActivity(intent);

                getActivity().onBackPressed();

            }
        });

        more_list = (MyListView) view.findViewById(R.id.more_list);

        // getAsObject returns plain objects, which are cast back to the list type the click
        // listeners stored under these same keys.
        myChannels = (ArrayList<Channel_bean>) mCache.getAsObject("channel_list");
        moreChannels = (ArrayList<Channel_bean>) mCache.getAsObject("out_channel_list");

        // When a home list is cached, no request is sent and the adapters show the cached pair
        // directly. channel_list and out_channel_list then stay empty, which routes later clicks
        // to the cached branches of the listeners.
        if (myChannels != null) {

            channelAdapter = new MyChannelAdapter(myChannels, getActivity(), states, handler, Network, mListener1, mclickViewPage);
            shouye_list.setAdapter(channelAdapter);

            channelAdapter2 = new MoreChannelAdapter(moreChannels, getActivity(), states, handler, Network, mListener);
            more_list.setAdapter(channelAdapter2);

        } else {

            initData();

        }

    }


    public void initData() {

        if (MyUtils.isNetworkAvailable(getActivity())) {

            // The user id is appended as a query parameter, and code 17 selects the matching case
            // in the handler.
            String url = HttpUrls.NEW_PINDAO_BIANJI + "&UserId=" + SaveUtils.getUserId(context);
            VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler, 17);

        }

    }


    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The body is kept in the field result as well as being passed to JsonPara.
            result = (String) msg.obj;
            switch (msg.what) {
                case 17:// 网络请求频道列表数据
                    if (msg.arg1 == 1) {

                        // Clearing before addAll keeps a repeated response from appending the same
                        // channels a second time.
                        channel_list.clear();
                        out_channel_list.clear();

                        channel_list.addAll(JsonPara.getchanList(result));
                        out_channel_list.addAll(JsonPara.getchanList_out(result));

                    } else {
                        if (msg.arg2 == 400) {
                            MyUtils.ShowToast(context, "网络繁忙，请稍后再试");
                        } else {
                            MyUtils.ShowToast(context, "网络繁忙，请稍后再试");
                        }
                    }

                    // Adapters are rebuilt on failure too, and then show whatever the two lists
                    // held before the failed request.
                    channelAdapter = new MyChannelAdapter(channel_list, getActivity(), states, handler, Network, mListener1, mclickViewPage);
                    shouye_list.setAdapter(channelAdapter);

                    channelAdapter2 = new MoreChannelAdapter(out_channel_list, getActivity(), states, handler, Network, mListener);
                    more_list.setAdapter(channelAdapter2);

                    channelAdapter.notifyDataSetChanged();
                    channelAdapter2.notifyDataSetChanged();

                    break;

                default:
                    break;

            }
        }

    };


    // 更多viewpage点击
    private MyChannelAdapter.ClickViewPage mclickViewPage = new MyChannelAdapter.ClickViewPage() {
        @Override
        public void myOnClickviewpage(int position, View v) {

        }
    };


    // 更多频道点击接口
    private MoreChannelAdapter.MyClickListener mListener = new MoreChannelAdapter.MyClickListener() {

        // Moves the tapped channel from the "more" list to the home list. The network-loaded pair
        // is used while out_channel_list has entries, and the cached pair myChannels/moreChannels otherwise. The
        // move is refused once the home list holds 6 entries. For example, with home 5 and more 3,
        // tapping more position 1 leaves home 6 and more 2, and the next tap only shows the toast.
        @Override
        public void myOnClick(int position, View v) {

            if (out_channel_list.size() != 0) {

                if (channel_list.size() == 6) {

                    MyUtils.ShowToast(context, "只能添加四个频道");

                } else {

                    Channel_bean bean = out_channel_list.remove(position);
                    channel_list.add(bean);

                    // Both lists are saved after every move so the cache matches what is on
                    // screen, and the next onCreateView reads them instead of fetching.
                    mCache.put("channel_list", channel_list);
                    mCache.put("out_channel_list", out_channel_list);

                    channelAdapter2.notifyDataSetChanged();
                    channelAdapter.notifyDataSetChanged();

                }


            } else {

                if (myChannels.size() == 6) {

                    MyUtils.ShowToast(context, "只能添加四个频道");

                } else {

                    Channel_bean bean = moreChannels.remove(position);
                    myChannels.add(bean);

                    channelAdapter2.notifyDataSetChanged();
                    channelAdapter.notifyDataSetChanged();

                    mCache.put("channel_list", myChannels);
                    mCache.put("out_channel_list", moreChannels);

                }

            }

        }
    };


    // 首页频道点击接口
    private MyChannelAdapter.MyClickListener1 mListener1 = new MyChannelAdapter.MyClickListener1() {

        // Does the reverse of mListener: it moves the tapped home channel to the end of the more
        // list, with no size limit. The pair is chosen by whether channel_list is empty. For
        // example, with home 4 and more 2, tapping home position 0 leaves home 3 and more 3, and
        // the moved channel becomes the last more row.
        @Override
        public void myOnClick(int position, View v) {

            if (channel_list.size() != 0) {

                Channel_bean bean = channel_list.remove(position);
                out_channel_list.add(bean);

                channelAdapter2.notifyDataSetChanged();
                channelAdapter.notifyDataSetChanged();

                mCache.put("channel_list", channel_list);
                mCache.put("out_channel_list", out_channel_list);

            } else {

                Channel_bean bean = myChannels.remove(position);
                moreChannels.add(bean);

                channelAdapter2.notifyDataSetChanged();
                channelAdapter.notifyDataSetChanged();

                mCache.put("channel_list", myChannels);
                mCache.put("out_channel_list", moreChannels);

            }

        }
    };


    /**
     * Builds a full-size image as the guide overlay, points it at text_jia and shows it. The
     * branches differ only in offset and direction and are chosen by exact pixel size. For
     * example, 1080x1806 uses offset 13 with RIGHT_BOTTOM, 1080x1920 uses 10 with TOP, and
     * 720x1280 uses 5 with LEFT. Any unlisted size takes the last branch with 5 and RIGHT, the
     * same as 720x1208.
     */
    private void setGuideView() {

        ImageView iv = new ImageView(context);
        iv.setImageResource(R.drawable.img_jia_home);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        iv.setLayoutParams(params);

        if (screenWidth == 1080 && screenHeight == 1806) {

            guideView = GuideView.Builder
                    .newInstance(context)
                    .setTargetView(text_jia).setCustomGuideView(iv)
                    .setRadius(1)
                    .setOffset(13, 13)
                    .setDirction(GuideView.Direction.RIGHT_BOTTOM)
                    .setShape(GuideView.MyShape.CIRCULAR)   // 设置半透明区域形状为圆形
                    .setBgColor(getResources().getColor(R.color.shadow))
                    .setOnclickListener(new GuideView.OnClickCallback() {
                        @Override
                        public void onClickedGuideView() {
                            // The callback hides the overlay through the guideView field, which at
                            // that point holds the instance built in this branch.
                            guideView.hide();
                        }
                    })
                    .build();
            guideView.show();

        } else if (screenWidth == 1080 && screenHeight == 1920) {

            guideView = GuideView.Builder
                    .newInstance(context)
                    .setTargetView(text_jia).setCustomGuideView(iv)
                    .setRadius(1)
                    .setOffset(10, 10)
                    .setDirction(GuideView.Direction.TOP)
                    .setShape(GuideView.MyShape.CIRCULAR)   // 设置半透明区域形状为圆形
                    .setBgColor(getResources().getColor(R.color.shadow))
                    .setOnclickListener(new GuideView.OnClickCallback() {
                        @Override
                        public void onClickedGuideView() {
                            guideView.hide();
                        }
                    })
                    .build();
            guideView.show();

        } else if (screenWidth == 720 && screenHeight == 1280) {

            guideView = GuideView.Builder
                    .newInstance(context)
                    .setTargetView(text_jia).setCustomGuideView(iv)
                    .setRadius(1)
                    .setOffset(5, 5)
                    .setDirction(GuideView.Direction.LEFT)
                    .setShape(GuideView.MyShape.CIRCULAR)   // 设置半透明区域形状为圆形
                    .setBgColor(getResources().getColor(R.color.shadow))
                    .setOnclickListener(new GuideView.OnClickCallback() {
                        @Override
                        public void onClickedGuideView() {
                            guideView.hide();
                        }
                    })
                    .build();
            guideView.show();
        } else if (screenWidth == 720 && screenHeight == 1208) {


            guideView = GuideView.Builder
                    .newInstance(context)
                    .setTargetView(text_jia).setCustomGuideView(iv)
                    .setRadius(1)
                    .setOffset(5, 5)
                    .setDirction(GuideView.Direction.RIGHT)
                    .setShape(GuideView.MyShape.CIRCULAR)   // 设置半透明区域形状为圆形
                    .setBgColor(getResources().getColor(R.color.shadow))
                    .setOnclickListener(new GuideView.OnClickCallback() {
                        @Override
                        public void onClickedGuideView() {
                            guideView.hide();
                        }
                    })
                    .build();
            guideView.show();
        } else {

            guideView = GuideView.Builder
                    .newInstance(context)
                    .setTargetView(text_jia).setCustomGuideView(iv)
                    .setRadius(1)
                    .setOffset(5, 5)
                    .setDirction(GuideView.Direction.RIGHT)
                    .setShape(GuideView.MyShape.CIRCULAR)   // 设置半透明区域形状为圆形
                    .setBgColor(getResources().getColor(R.color.shadow))
                    .setOnclickListener(new GuideView.OnClickCallback() {
                        @Override
                        public void onClickedGuideView() {
                            guideView.hide();
                        }
                    })
                    .build();
            guideView.show();

        }

    }


    /**
     * Shows the guide only when the stored flag is "1", saving "2" first so it is not shown again.
     * A stored "2", or any other value, shows nothing.
     */
    public void istrue() {

        isfirst = SaveUtils.getshouye(context);

        if (isfirst.equals("1")) {

            SaveUtils.Saveshouye(context, "2");

            setGuideView();


        } else if (isfirst.equals("2")) {

        }


    }


    private View.OnKeyListener backListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Consumes only the down event of the back key while the root view has focus. The up
            // event and every other key return false and go on to normal handling.
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_DOWN) {

                return true;

            }
            return false;

        }
    };


}
