/*
 * Fetches the current user's channels and shows them as one draggable list. initData sends a GET
 * through VolleyUtils tagged with code 17 and delivers it to the fragment's handler. The handler
 * turns the response into two Channel_bean lists, flattens their display names under two header
 * rows, and builds a new DragListAdapter on dragListView. When MyUtils reports no network, no
 * request is sent and the list gets no adapter. The string and bean lists are fields that are
 * reused and cleared before each rebuild.
 */
package com.albenia.newspaper.fragment.channel;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.albenia.newspaper.R;
import com.albenia.newspaper.adapter.DragListAdapter;
import com.albenia.newspaper.app.BaseFragment;
import com.albenia.newspaper.bean.Channel_bean;
import com.albenia.newspaper.selfview.DragListView;
import com.albenia.newspaper.selfview.MyListView;
import com.albenia.newspaper.util.HttpUrls;
import com.albenia.newspaper.util.JsonPara;
import com.albenia.newspaper.util.MyUtils;
import com.albenia.newspaper.util.SaveUtils;
import com.albenia.newspaper.util.VolleyUtils;

import com.android.volley.Request;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the channels as one flat list of strings for DragListAdapter, built from the same request
 * that ChannelPickFragment uses.
 */
public class ChannelEditFragment extends BaseFragment{
    private DragListView dragListView;
    private DragListAdapter channelAdapter;

    private MyListView shouye_list;
    private boolean Network;

    private MyListView more_list;

    View view;

    /**
     * Stays null until the first successful response, and each later success assigns a fresh
     * instance instead of clearing this one.
     */
    private ArrayList<String> list = null;
    /**
     * groupkey receives the two header strings, while friendList and moreList receive the display
     * names of the home and more channels in response order.
     */
    private ArrayList<String> groupkey= new ArrayList<String>();
    private ArrayList<String> friendList = new ArrayList<String>();
    private ArrayList<String> moreList = new ArrayList<String>();
    private ArrayList<String> tag_List = new ArrayList<String>();
    private ArrayList<String> tag_moreList = new ArrayList<String>();

    private List<Channel_bean> channel_list = new ArrayList<Channel_bean>();
    private List<Channel_bean> out_channel_list = new ArrayList<Channel_bean>();

    Channel_bean bean = new Channel_bean();
    Channel_bean out_bean = new Channel_bean();

    /**
     * Holds the arrays from the last response that parsed, and the name-flattening loops in the
     * handler read their lengths.
     */
    JSONArray jsonArray;
    JSONArray out_jsonArray;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater
                .inflate(R.layout.fg_channel_delv, container, false);
        initView(view);
        return view;
    }




    private void initView(View view) {

        // The view is looked up before initData so that dragListView is already set when the
        // asynchronous response reaches the handler.
        dragListView = (DragListView) view.findViewById(R.id.drag_list);
        initData();
    }

    public void initData() {

        if (MyUtils.isNetworkAvailable(getActivity())) {

            // The user id from SaveUtils goes on as a query parameter, and the 17 passed to
            // VolleyUtils comes back as msg.what in the handler.
            String url = HttpUrls.NEW_PINDAO_BIANJI + "&UserId=" + SaveUtils.getUserId(context);
            VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler, 17);

        }

    }

    /**
     * Results arrive here with what 17, and arg1 == 1 marks success. Each successful response
     * replaces the lists already held with its inFirstPage and outFirstPage.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj carries the response body as a String, which is parsed twice below: once by
            // JsonPara and once by hand.
            String result = (String) msg.obj;
            switch (msg.what) {
                case 17:// 网络请求频道列表数据
                    if (msg.arg1 == 1) {

                        channel_list.addAll(JsonPara.getchanList(result));
                        out_channel_list.addAll(JsonPara.getchanList_out(result));

                        try {
                            JSONObject jsonObj = new JSONObject(result);
                            jsonArray = jsonObj.getJSONArray("inFirstPage");
                            out_jsonArray = jsonObj.getJSONArray("outFirstPage");
                            // Because the lists are cleared after the JSON has parsed, they end up
                            // holding only the beans built in the two loops below. If parsing
                            // throws before this point, the entries JsonPara added just above stay
                            // in the lists.
                            channel_list.clear();
                            out_channel_list.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // optString returns an empty string for a missing key, so an
                                // absent field leaves that bean property empty instead of ending
                                // the loop.
                                JSONObject jsonObject = jsonArray.optJSONObject(i);
                                Channel_bean bean = new Channel_bean();
                                bean.setType(jsonObject.optString("Type"));
                                bean.setDeepLevel(jsonObject.optString("DeepLevel"));
                                bean.setParentTagId(jsonObject.optString("ParentTagId"));
                                bean.setTagHeadImageUrl(jsonObject.optString("TagHeadImageUrl"));
                                bean.setTagDisplay(jsonObject.optString("TagDisplay"));
                                bean.setTagId(jsonObject.optString("TagId"));
                                bean.setTagName(jsonObject.optString("TagName"));
                                bean.setIsFavorite(jsonObject.optString("IsFavorite"));
                                channel_list.add(bean);

                            }

                            for (int i = 0; i < out_jsonArray.length(); i++) {
                                JSONObject jsonObject = out_jsonArray.optJSONObject(i);
                                Channel_bean out_bean = new Channel_bean();
                                out_bean.setType(jsonObject.optString("Type"));
                                out_bean.setDeepLevel(jsonObject.optString("DeepLevel"));
                                out_bean.setParentTagId(jsonObject.optString("ParentTagId"));
                                out_bean.setTagHeadImageUrl(jsonObject.optString("TagHeadImageUrl"));
                                out_bean.setTagDisplay(jsonObject.optString("TagDisplay"));
                                out_bean.setTagId(jsonObject.optString("TagId"));
                                out_bean.setTagName(jsonObject.optString("TagName"));
                                out_bean.setIsFavorite(jsonObject.optString("IsFavorite"));
                                out_channel_list.add(out_bean);

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        // Builds the flat row list in this order: header, home names, header, more
                        // names. For example, 3 home and 2 more channels give 7 entries, with
                        // headers at 0 and 4, home names at 1 to 3 and more names at 5 and 6.
                        list = new ArrayList<String>();
                        groupkey.clear();
                        friendList.clear();
                        moreList.clear();
                        groupkey.add("首页精彩频道(长按排序)");
						groupkey.add("更多频道");
                        // The loop indexes channel_list by the array length, so it relies on the
                        // loop above having added exactly one bean per array element.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            friendList.add(channel_list.get(i).getTagDisplay());
                        }
                        list.add("首页精彩频道(长按排序)");
						list.addAll(friendList);
                        for (int i = 0; i < out_jsonArray.length(); i++) {
                            moreList.add(out_channel_list.get(i).getTagDisplay());
                        }
                        list.add("更多频道");
                        list.addAll(moreList);

                    } else {
                        if (msg.arg2 == 400) {
                            MyUtils.ShowToast(context, "网络繁忙，请稍后再试");
                        } else {
                            MyUtils.ShowToast(context, "网络繁忙，请稍后再试");
                        }
                    }

                    // This runs on the failure path as well, so every message with code 17
                    // replaces the adapter with one built from whatever the fields hold at that
                    // moment.
                    channelAdapter = new DragListAdapter(getActivity(), list,groupkey,friendList,moreList,channel_list);
					dragListView.setAdapter(channelAdapter);

                    break;

                default:
                    break;

            }
        }

    };


}
