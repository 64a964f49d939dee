/*
 * Shows the channel subscription screen. One channel request fills two expandable lists:
 * subscribed channels and all other channels. A second request fills a subject header. Every
 * request goes through VolleyUtils with the shared mQueue and the single handler. Each request
 * carries a message code, and handleMessage switches on that code to parse the response and update
 * views or stored state. The channel data is fetched again on view creation, resume, unhide and
 * after each successful subscription change reported to the handler. The stored day/night value
 * ("1" or "2") picks the colors, and a login dialog can log the user out.
 */
package com.albenia.newspaper.fragment.channel;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.albenia.newspaper.R;
import com.albenia.newspaper.adapter.ChannelSubscribeAdapter;
import com.albenia.newspaper.app.BaseFragment;
import com.albenia.newspaper.bean.Chnnel_Dingyu;
import com.albenia.newspaper.detailactivity.LoginActivity;
import com.albenia.newspaper.detailactivity.SubjectHomeActivity;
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
 * The inherited states field holds the theme value read from SaveUtils.getIsDay; initView,
 * dialog_log, the adapters and Receiver all read it.
 */
public class ChannelSubFragment extends BaseFragment {
    private TextView tv_subject;
    private TextView tv_zt;
    private String tag_zahunti;
    private String tag_dis;
    private String tag_id;
    private LinearLayout lin_sub;
    private View home_view4;
    private View home_view5;
    private ExpandableListView expandableListView;
    private ExpandableListView expandableListView2;
    /**
     * clist holds the user's subscribed channels for expandableListView, and out_list holds the
     * remaining channels for expandableListView2; both are refilled by each code-17 response.
     */
    private List<Chnnel_Dingyu> clist = new ArrayList<>();
    private List<Chnnel_Dingyu> out_list = new ArrayList<>();
    /**
     * After each code-17 response this points to the adapter for clist, because that adapter is
     * created last; the notifyDataSetChanged calls in the other cases therefore reach only that
     * list.
     */
    private ChannelSubscribeAdapter adapter;
    String errcode;
    String meg;
    Receiver receiver;
    /**
     * Last known availability from isNetworkConnected; it starts false and is handed to every
     * adapter built in case 17.
     */
    private boolean Network;
    private String uid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Network is computed here only once per fragment instance, so adapters built later still
        // get this value even if connectivity changes.
        uid = SaveUtils.getUserId(context);
        states = SaveUtils.getIsDay(context);
        isNetworkConnected(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_channel_sub, container, false);
        // Re-read here so the views built below use the theme and user id stored at view-creation
        // time, not at fragment creation.
        uid = SaveUtils.getUserId(context);
        states = SaveUtils.getIsDay(context);
        // initView must run before the two requests below, because their responses write into
        // expandableListView, expandableListView2 and tv_subject.
        initView(view);
        initData();
        getSubject();
        return view;
    }

    public void initView(View view) {
        lin_sub = (LinearLayout) view.findViewById(R.id.lin_sub);
        home_view4 = view.findViewById(R.id.home_view4);
        home_view5 = view.findViewById(R.id.home_view5);
        tv_zt = (TextView) view.findViewById(R.id.tv_zt);
        tv_subject = (TextView) view.findViewById(R.id.tv_subject);
        tv_subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SubjectHomeActivity.class);
                startActivity(intent);
            }
        });

        expandableListView = (ExpandableListView) view.findViewById(R.id.expandableListView);
        expandableListView2 = (ExpandableListView) view.findViewById(R.id.expandableListView2);
        expandableListView.setDividerHeight(2);
        expandableListView2.setDividerHeight(2);
        //去掉分组样式
        expandableListView.setGroupIndicator(null);
        expandableListView.setVerticalScrollBarEnabled(false);

        // Only "1" and "2" are handled; any other value leaves the colors from the layout.
        if (states.equals("1")) {
            tv_zt.setTextColor(Color.parseColor("#333333"));
            lin_sub.setBackgroundColor(Color.parseColor("#ffffff"));
            home_view4.setBackgroundColor(Color.parseColor("#fbfaf9"));
            home_view5.setBackgroundColor(Color.parseColor("#fbfaf9"));
        } else if (states.equals("2")) {
            tv_zt.setTextColor(Color.parseColor("#939393"));
            lin_sub.setBackgroundColor(Color.parseColor("#222222"));
            home_view4.setBackgroundColor(Color.parseColor("#181818"));
            home_view5.setBackgroundColor(Color.parseColor("#181818"));
        }
        //展开是 自动收回之前的
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Accordion behavior: the group count is taken from whatever adapter is attached
                // at expand time, and every group except the one just opened is collapsed.
                int count = expandableListView.getExpandableListAdapter().getGroupCount();
                for (int i = 0; i < count; i++) {
                    if (groupPosition != i) {
                        expandableListView.collapseGroup(i);
                    }
                }
            }
        });

        expandableListView2.setGroupIndicator(null);
        expandableListView2.setVerticalScrollBarEnabled(false);
        //展开是 自动收回之前的
        expandableListView2.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Same single-open rule as the first list, applied to the list of unsubscribed
                // channels.
                int count = expandableListView2.getExpandableListAdapter().getGroupCount();
                for (int i = 0; i < count; i++) {
                    if (groupPosition != i) {
                        expandableListView2.collapseGroup(i);
                    }
                }
            }
        });
    }

    //隐藏和显示
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again sends a new channel request, so subscription changes made
        // elsewhere appear; hiding it does nothing.
        if (!hidden) {
            // 重新显示时刷新数据
            initData();
        }
    }

    /*
     * 查看网络有无连接
     */
    public boolean isNetworkConnected(Context context) {
        // If context is null or there is no active network, the method returns the previous value
        // of Network, which is false on first use, rather than computing a new one.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                Network = mNetworkInfo.isAvailable();
                return Network;
            }
        }
        return Network;
    }

    // 登陆弹窗
    public void dialog_log() {
        // The dialog cannot be cancelled, so the only way to close it is the button, which also
        // logs out.
        View v2 = getActivity().getLayoutInflater().inflate(R.layout.show_dialog_login, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setView(v2);
        dialog.setCancelable(false);
        dialog.show();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // The content is set again after show(), and the findViewById calls below search this
        // window content, so they find the views of the layout set here.
        window.setContentView(R.layout.show_dialog_login);
        Button txt_qd = (Button) dialog.findViewById(R.id.exit_yes);
        TextView tv_show = (TextView) dialog.findViewById(R.id.show);
        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.lin_dialog_gx);
        // The text color follows the same "1"/"2" theme rule as initView; other values keep the
        // layout color.
        if (states.equals("1")) {
            tv_show.setTextColor(Color.parseColor("#2d2d2d"));
        } else if (states.equals("2")) {
            tv_show.setTextColor(Color.parseColor("#9f9f9f"));
        }

        tv_show.setText(meg);
        // The logout request starts first, and LoginActivity opens without waiting for its code-36
        // response; stored login data is cleared only when that response reports success.
        txt_qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tuichudenglu();
                Intent intent = new Intent();
                intent.setClass(context, LoginActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    //退出登录
    public void tuichudenglu() {
        // Posts {"LoginId": token} to the logout endpoint and tags the reply with code 36, which
        // the handler uses to clear the stored session.
        String url = HttpUrls.DENGLLU_TUICHU;
        JSONObject json = new JSONObject();
        try {
            json.put("LoginId", SaveUtils.getToken(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyUtils.SendHttp_Post(Request.Method.POST, url, json, mQueue, handler, 36);
    }

    //注册广播接收
    public void setReceive() {
        // Listens for "change_Theme" broadcasts; each call creates and registers a new Receiver
        // and overwrites the receiver field.
        receiver = new Receiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("change_Theme");
        context.registerReceiver(receiver, filter);
    }

    /**
     * A single callback for every request in this class, and also for the adapters built in case
     * 17, which receive it. msg.what is the request code, msg.obj is the response text, arg1 == 1
     * marks success and arg2 carries the status used to pick a toast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result = (String) msg.obj;
            JSONObject json = null;
            try {
                // The response is parsed before the switch, so any response that is not a JSON
                // object throws here and skips every case, failures included.
                json = new JSONObject(result);
                switch (msg.what) {
                    // Response to initData. Both lists are cleared before refilling, so repeated
                    // responses replace the data instead of adding duplicates.
                    case 17:
                        if (msg.arg1 == 1) {
                            clist.clear();
                            out_list.clear();
                            clist.addAll(JsonPara.getdingyufavourite(result));
                            out_list.addAll(JsonPara.getdingyuout(result));
                            // A new adapter is built for each list on every response instead of
                            // updating an existing one; the out_list adapter is kept only by
                            // expandableListView2.
                            adapter = new ChannelSubscribeAdapter(out_list, context, states, handler, Network);
                            expandableListView2.setAdapter(adapter);
                            // expandGroup also fires the expand listener set in initView, which
                            // collapses every other group, so after this loop only the last group
                            // stays open. For three groups, opening 0, then 1, then 2 leaves only
                            // group 2 expanded.
                            for (int i = 0; i < adapter.getGroupCount(); i++) {
                                expandableListView2.expandGroup(i);
                            }
                            //我的订阅
                            adapter = new ChannelSubscribeAdapter(clist, context, states, handler, Network);
                            expandableListView.setAdapter(adapter);
                            for (int i = 0; i < adapter.getGroupCount(); i++) {
                                expandableListView.expandGroup(i);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // Both branches show the same toast, so a 400 status and any other
                            // failure look the same to the user.
                            if (msg.arg2 == 400) {
                                MyUtils.ShowToast(context, "网络繁忙，请稍后再试");
                            } else {
                                MyUtils.ShowToast(context, "网络繁忙，请稍后再试");
                            }
                        }
                        break;
                    case 18:
                        // Each subscription reply (18, 19, 20, 22) first checks for a stored user
                        // id; without one, the reply is ignored and the login screen opens.
                        if (!MyUtils.HasString(SaveUtils.getUserId(getActivity()))) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        } else {
                            if (msg.arg1 == 1) {
                                Log.i("TEST", "添加栏目订阅返回-==-=->" + result);
                                // initData only queues a new request, so this notifyDataSetChanged
                                // redraws the old data; the lists are rebuilt when the code-17
                                // response arrives.
                                initData();
                                adapter.notifyDataSetChanged();
                            } else {
                                Log.i("TEST", "result-==-=->" + result);
                                Log.i("TEST", "result-==-=->" + msg.arg2);
                                if (msg.arg2 == 400) {
                                    MyUtils.ShowToast(context, "网络繁忙，请稍后再试");
                                } else {
                                    MyUtils.ShowToast(context, "网络繁忙，请稍后再试");
                                }
                            }
                        }
                        break;

                    //添加订阅
                    case 19:
                        // Adding a subscription follows the same path as case 18. On success it
                        // also requests the score reward through getScore, whose reply comes back
                        // as code 24.
                        System.out.println("用户---");
                        if (!MyUtils.HasString(SaveUtils.getUserId(getActivity()))) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        } else {
                            if (msg.arg1 == 1) {
                                getScore();
                                Log.i("TEST", "添加订阅返回-==-=->" + result);
                                initData();
                                adapter.notifyDataSetChanged();
                            } else {
                                Log.i("TEST", "result-==-=->" + result);
                                Log.i("TEST", "result-==-=->" + msg.arg2);
                                if (msg.arg2 == 400) {
                                    MyUtils.ShowToast(context, "网络繁忙，请稍后再试");
                                } else {
                                    MyUtils.ShowToast(context, "网络繁忙，请稍后再试");
                                }
                            }
                        }
                        break;

                    //取消订阅
                    case 20:
                        // Cancelling a subscription; on success the channel lists are requested
                        // again, as in the other subscription cases.
                        if (!MyUtils.HasString(SaveUtils.getUserId(getActivity()))) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        } else {
                            if (msg.arg1 == 1) {
                                initData();
                                Log.i("TEST", "取消订阅返回-==-=->" + result);
                                adapter.notifyDataSetChanged();
                            } else {
                                Log.i("TEST", "result-==-=->" + result);
                                Log.i("TEST", "result-==-=->" + msg.arg2);
                                if (msg.arg2 == 400) {
                                    MyUtils.ShowToast(context, "网络繁忙，请稍后再试");
                                } else {
                                    MyUtils.ShowToast(context, "网络繁忙，请稍后再试");
                                }
                            }
                        }
                        break;
                    // Cancelling a column subscription; the handling matches case 20.
                    case 22:
                        if (!MyUtils.HasString(SaveUtils.getUserId(getActivity()))) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        } else {
                            if (msg.arg1 == 1) {
                                Log.i("TEST", "取消栏目订阅返回-==-=->" + result);
                                initData();
                                adapter.notifyDataSetChanged();
                            } else {
                                Log.i("TEST", "result-==-=->" + result);
                                Log.i("TEST", "result-==-=->" + msg.arg2);
                                if (msg.arg2 == 400) {
                                    MyUtils.ShowToast(context, "网络繁忙，请稍后再试");
                                } else {
                                    MyUtils.ShowToast(context, "网络繁忙，请稍后再试");
                                }
                            }
                        }
                        break;

                    //获取专题数据
                    case 23:
                        // Response to getSubject. TagDisplay goes to the clickable tv_subject and
                        // TagName to tv_zt; tag_id is also stored.
                        if (msg.arg1 == 1) {
                            Log.i("TEST", "专题result-==-=->" + result);
                            try {
                                // A missing key throws JSONException, which is caught here. In
                                // that case the fields read before the missing key keep their new
                                // values and the text views are left unchanged.
                                JSONObject obj = new JSONObject(result);
                                tag_zahunti = obj.getString("TagName");
                                tag_dis = obj.getString("TagDisplay");
                                tag_id = obj.getString("TagId");
                                tv_subject.setText(tag_dis);
                                tv_zt.setText(tag_zahunti);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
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
                    // Reply to getScore. On success it is only logged and parsed; nothing on
                    // screen changes. A failure shows a toast that carries the "--0x22" suffix.
                    case 24://用户分享获得晨豆
                        String json1 = (String) msg.obj;
                        if (msg.arg1 == 1) {
                            Log.i("TEST", "获取晨豆成功返回-==-=->" + json1);
                            JSONObject obj = null;
                            try {
                                obj = new JSONObject(json1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Log.i("TEST", "result-==-=->" + json1);
                            Log.i("TEST", "result-==-=->" + msg.arg2);
                            if (msg.arg2 == 400) {
                                MyUtils.ShowToast(context, "网络繁忙，请稍后再试--0x22");
                            } else {
                                MyUtils.ShowToast(context, "网络繁忙，请稍后再试--0x22");
                            }
                        }
                        break;

                    // Reply to the logout request. Only a success clears local state, so after a
                    // failed request the user stays logged in locally.
                    case 36:
                        if (msg.arg1 == 1) {
                            //发送退出登录广播
                            Intent intent = new Intent();
                            intent.setAction("change_denglu");
                            intent.putExtra("guangbo", "denglutuichu");
                            // The "change_denglu" action with guangbo=denglutuichu tells other
                            // registered receivers that the user logged out; this class's Receiver
                            // listens only for "change_Theme".
                            context.sendBroadcast(intent);

                            // Clears the login flags and the login id, then blanks each stored
                            // profile field, so later requests send an empty UserId and LoginId.
                            SaveUtils.ClearLoginStates(context);
                            SaveUtils.ClearLoginIdStates(context);
                            //清除保存的数据
                            SaveUtils.SaveUserName(context, "");
                            SaveUtils.SaveUserPhone(context, "");
                            SaveUtils.SaveUserSex(context, "");
                            SaveUtils.SaveUserBirthday(context, "");
                            SaveUtils.SaveUserAd(context, "");
                            SaveUtils.SaveUserDisplay(context, "");
                        } else {
                            if (msg.arg2 == 400) {
                                MyUtils.ShowToast(context, "网络繁忙，请稍后再试");
                            } else {
                                MyUtils.ShowToast(context, "网络繁忙，请稍后再试");
                            }
                        }
                        break;
                    default:
                        break;
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    };


    /**
     * Receives "change_Theme" broadcasts once setReceive has registered it.
     */
    class Receiver extends BroadcastReceiver {
        @Override
        @SuppressLint("NewApi")
        public void onReceive(Context context, Intent intent) {
            // When guangbo is "denglutuichu" or "login", nothing happens; any other value reloads
            // states from storage for later theme checks.
            if (intent.getStringExtra("guangbo").equals("denglutuichu") || intent.getStringExtra("guangbo").equals("login")) {
            } else {
                ///换肤----
                states = SaveUtils.getIsDay(context);
                if ("1".equals(states)) {
                } else if ("2".equals(states)) {
                }

            }

        }
    }

    //获取用户网络分享后获得的晨豆
    public void getScore() {
        // Asks the server for the score reward of type 18 for the stored user id; the reply
        // arrives as code 24.
        String url = HttpUrls.NEW_ADD_SCOREE + "?user_id=" + SaveUtils.getUserId(context) + "&scoretype=18";
        Log.i("TEST", "分享获得晨豆url-==-=->" + url);
        VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler, 24);
    }

    @Override
    public void onResume() {
        // Runs together with the initData call in onCreateView, so the first display sends two
        // channel requests; each successful reply rebuilds both lists.
        initData();
        super.onResume();
    }

    //获取该专题信息
    public void getSubject() {
        // Fetches one subject with a fixed tag id, authenticated with the stored token; the reply
        // is handled as code 23.
        String url = HttpUrls.SUBJECT_URL + "&tagid=" + 121 + "&pageidx=0&LoginId=" + SaveUtils.getToken(context);
        VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler, 23);
    }

    //获取网络 所有频道数据
    public void initData() {
        // With no network, nothing is sent and the lists keep their current contents. Otherwise
        // the request asks for all channels (type=rall) for the stored user and token, and the
        // reply comes back as code 17.
        if (MyUtils.isNetworkAvailable(getActivity())) {
            String url = HttpUrls.NEW_PINDAO + "&type=rall&UserId=" + SaveUtils.getUserId(context) + "&LoginId=" + SaveUtils.getToken(context);
            VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler, 17);
            // 输出时不带登录令牌
            System.out.println("订阅地址---->" + HttpUrls.NEW_PINDAO + "&type=rall&UserId=" + SaveUtils.getUserId(context));
        }
    }

}
