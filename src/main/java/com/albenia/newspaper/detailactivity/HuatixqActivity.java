/*
 * Shows one topic's detail screen, lets the user post a comment, and lets the user like or unlike
 * the comments. The topic id arrives in the launching intent. Each request goes out through
 * VolleyUtils with a code, and its reply comes back to the shared handler, which switches on that
 * code. A detail reply (17) fills the header, image grid and link, then asks for the comments
 * (21), which refill the list shown by CommentAdapter. A posted comment (18) reloads the detail,
 * and like (19) and unlike (20) replies flip the flag of the row held in p_position. The handler,
 * adapters and request methods share bean, list_comment, page and p_position.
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
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request;
import com.facebook.drawee.view.SimpleDraweeView;
import com.albenia.newspaper.R;
import com.albenia.newspaper.app.BaseActivity;
import com.albenia.newspaper.bean.SpeakDetail_Bean;
import com.albenia.newspaper.bean.SpeakDetail_Zi_Bean;
import com.albenia.newspaper.freshView.PullToRefreshBase;
import com.albenia.newspaper.freshView.PullToRefreshScrollView;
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
 * 话题详情
 */
public class HuatixqActivity extends BaseActivity implements View.OnClickListener {

    private GridView huati_gridView;
    private TextView tv_zan, tv_name, tv_time, tv_content, tv_title;
    private ImageView iv_comment;
    private SimpleDraweeView iv_pic;
    protected View iv_zan;
    private PullToRefreshScrollView scrollView;
    private ListView listview;
    private LinearLayout back;
    private EditText edit_pinlun;
    /**
     * Parsed topic detail. It is null until the first detail reply succeeds, and it is replaced on
     * every later detail reply.
     */
    private SpeakDetail_Bean bean;
    private String iswifi, TopicId, UserId, username, LoginId, HeadImageUrl;
    private TextView tv_wv;
    private Boolean isFresh = false;
    /**
     * Page index sent in both the detail URL and the comment URL. It starts at 0 and is changed
     * only by the pull-to-refresh callbacks.
     */
    private int page;
    /**
     * This is the same list object that CommentAdapter holds. It is only ever cleared and refilled
     * in place, so the adapter keeps showing its contents.
     */
    private List<SpeakDetail_Zi_Bean> list_comment = new ArrayList<>();
    CommentAdapter adapter;
    TeasingItemAdapter tadapter;
    /**
     * Central reply handler keyed by request code. An arg1 of 1 means success, obj holds the
     * response text, and arg2 is a number that is only logged and compared with 400.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Both branches of the 400 check below show the same busy toast, so any failed reply
            // looks the same to the user.
            String result = (String) msg.obj;
            int resultint = msg.arg2;
            switch (msg.what) {
                case 17:
                    if (msg.arg1 == 1) {

                        Log.i("TEST", "话题详情返回的信息-==-=->" + result);
                        // The detail must be parsed into bean before the views below read from it.
                        // Case 21 later takes its comment rows from this same bean.
                        bean = JsonPara.getSpeak(result);
                        adapter.notifyDataSetChanged();
                        MyUtils.setImage(bean.getHeadImageUrl(), iv_pic);
                        // A new grid adapter is built on each detail reply, with one cell for each
                        // URL in the topic's image array.
                        tadapter = new TeasingItemAdapter(bean.getShowImages());
                        huati_gridView.setAdapter(tadapter);
                        tadapter.notifyDataSetChanged();
                        tv_zan.setText(bean.getReCount() + "人评论");
                        tv_name.setText(bean.getUserNeekName());
                        tv_time.setText(bean.getShowTime());
                        tv_content.setText(bean.getShowText());

                        // A link row appears only when the topic has a URL. With no display text,
                        // tv_wv keeps its current text. With display text, that text is shown
                        // instead. If the URL is null, tv_wv is left untouched. Both taps open
                        // TeasingNewsActivity with the URL as the showURL extra.
                        if ((bean.getShowURL() != null) && (bean.getShowURLDisplay() == null)) {
                            tv_wv.setVisibility(View.VISIBLE);
                            tv_wv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent();
                                    intent.setClass(HuatixqActivity.this, TeasingNewsActivity.class).putExtra("showURL", bean.getShowURL());
                                    startActivity(intent);
                                }
                            });
                        } else if ((bean.getShowURLDisplay() != null) && (bean.getShowURL() != null)) {
                            tv_wv.setVisibility(View.VISIBLE);


                            tv_wv.setText(bean.getShowURLDisplay().toString());
                            tv_wv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Intent intent = new Intent();
                                    intent.setClass(HuatixqActivity.this, TeasingNewsActivity.class).putExtra("showURL", bean.getShowURL());

                                    startActivity(intent);
                                }
                            });

                        }
                        // Comments are requested only after a detail reply succeeds. Because of
                        // this ordering, bean is already set when case 21 reads its data list.
                        getCommet();
                    } else {
                        Log.i("TEST", "result-==-=->" + result);
                        Log.i("TEST", "result-==-=->" + msg.arg2);
                        if (resultint == 400) {
                            MyUtils.ShowToast(HuatixqActivity.this, "网络繁忙，请稍后再试");
                        } else {
                            MyUtils.ShowToast(HuatixqActivity.this, "网络繁忙，请稍后再试");
                        }
                    }
                    break;
                case 18:
                    if (msg.arg1 == 1) {
                        Log.i("TEST", "添加评论返回的信息-==-=->" + result);
                        MyUtils.ShowToast(HuatixqActivity.this, "评论成功");
                        edit_pinlun.setText("");
                        // Reloading the detail after a post re-runs the chain from 17 to 21, so
                        // the new comment shows up in the list.
                        getSInfo();
                    } else {
                        Log.i("TEST", "result-==-=->" + result);
                        Log.i("TEST", "result-==-=->" + msg.arg2);
                        if (resultint == 400) {
                            MyUtils.ShowToast(HuatixqActivity.this, "网络繁忙，请稍后再试");
                        } else {
                            MyUtils.ShowToast(HuatixqActivity.this, "网络繁忙，请稍后再试");
                        }
                    }
                    break;
                case 19:
                    if (msg.arg1 == 1) {
                        Log.i("TEST", "点赞返回的信息-==-=->" + result);
                        adapter.notifyDataSetChanged();
                        // p_position is set to the row this reply belongs to before the reply is
                        // handled here.
                        list_comment.get(p_position).setIsZan("true");
                        Log.i("TEST", p_position + "------------p_position");

                    } else {
                        Log.i("TEST", "result-==-=->" + result);
                        Log.i("TEST", "result-==-=->" + msg.arg2);
                        if (resultint == 400) {
                            MyUtils.ShowToast(HuatixqActivity.this, "网络繁忙，请稍后再试");
                        } else {
                            MyUtils.ShowToast(HuatixqActivity.this, "网络繁忙，请稍后再试");
                        }
                    }
                    break;
                case 20:
                    if (msg.arg1 == 1) {
                        Log.i("TEST", "取消赞返回-==-=->" + result);
                        adapter.notifyDataSetChanged();
                        // Marking the row as not liked means the next tap on its icon sends a like
                        // again.
                        list_comment.get(p_position).setIsZan("false");
                        Log.i("TEST", p_position + "------------p_position");

                    } else {
                        Log.i("TEST", "result-==-=->" + result);
                        Log.i("TEST", "result-==-=->" + msg.arg2);
                        if (resultint == 400) {
                            MyUtils.ShowToast(HuatixqActivity.this, "网络繁忙，请稍后再试");
                        } else {
                            MyUtils.ShowToast(HuatixqActivity.this, "网络繁忙，请稍后再试");
                        }
                    }
                    break;
                case 21:
                    if (msg.arg1 == 1) {
                        Log.i("TEST", "result-==-=-15>" + result);
                        // The list is refilled from the detail bean's data list, and the comment
                        // reply text is only logged. Clearing and adding in place keeps the
                        // adapter bound to the same list.
                        list_comment.clear();
                        list_comment.addAll(bean.getDataList());
                        adapter.notifyDataSetChanged();
                        Log.i("TEST", "list_comment-==-=->" + list_comment.size());
                    } else {
                        Log.i("TEST", "result-==-=->" + result);
                        Log.i("TEST", "result-==-=->" + msg.arg2);
                        if (resultint == 400) {
                            MyUtils.ShowToast(HuatixqActivity.this, "网络繁忙，请稍后再试");
                        } else {
                            MyUtils.ShowToast(HuatixqActivity.this, "网络繁忙，请稍后再试");
                        }
                    }
                    break;

            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huatixq);
        iswifi = SaveUtils.getIswifi(HuatixqActivity.this);


        // If the extra is missing, TopicId is null, and string concatenation puts "null" into
        // every URL built from it.
        TopicId = getIntent().getStringExtra("TopicId");
        // initView must run before any reply arrives, because the handler calls the adapter and
        // views it creates.
        initView();
        setlistener();

        getSInfo();
        // Keeps the soft keyboard hidden when the screen opens, even though the comment EditText
        // is on the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//隐藏软件盘
    }

    public void initView() {

        huati_gridView = (GridView) findViewById(R.id.huati_gridView);
        edit_pinlun = (EditText) findViewById(R.id.edit_pinlun);
        tv_zan = (TextView) findViewById(R.id.tv_zan);
        iv_pic = (SimpleDraweeView) findViewById(R.id.iv_pic);
        iv_comment = (ImageView) findViewById(R.id.iv_comment);
        iv_comment.setOnClickListener(this);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_content = (TextView) findViewById(R.id.tv_content);
        scrollView = (PullToRefreshScrollView) findViewById(R.id.scrollView);
        listview = (ListView) findViewById(R.id.listview);
        back = (LinearLayout) findViewById(R.id.back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("话题详情");
        tv_wv = (TextView) findViewById(R.id.tv_wv);
        // The adapter is given list_comment itself, so later changes to that list show up after
        // notifyDataSetChanged.
        adapter = new CommentAdapter(list_comment);
        listview.setAdapter(adapter);
        Log.i("TEST", listview.toString().length() + "---listsview");
        // Both pull directions update only page and isFresh, then end the refresh at once without
        // sending a request. The new page takes effect on the next getSInfo or getCommet call.
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                page = 0;
                isFresh = true;
                scrollView.onRefreshComplete();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                page++;
                isFresh = false;
                scrollView.onRefreshComplete();


            }
        });

    }

    public void setlistener() {
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_comment:
                // The user id, name and token are read from storage on every tap. A login finished
                // in LoginActivity is therefore picked up when the user returns, without
                // restarting this screen.
                UserId = SaveUtils.getUserId(HuatixqActivity.this);
                username = SaveUtils.getUser(HuatixqActivity.this);
                LoginId = SaveUtils.getToken(HuatixqActivity.this);
                // With empty text the user sees a prompt. With text but no stored user id, the
                // login screen opens. Only with both does the comment get posted.
                if (MyUtils.HasString(edit_pinlun.getText().toString())) {
                    if (MyUtils.HasString(UserId)) {
                        addPinlun();
                    } else {
                        Intent intent = new Intent(HuatixqActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                } else {
                    MyUtils.ShowToast(HuatixqActivity.this, "请填写评论内容");
                }
                break;
        }
    }

    public void getSInfo() {
        // With TopicId "5" and page 0, this appends "&id=5&pageidx=0&LoginId=" to
        // SPEAK_DETAIL_URL. The reply comes back as code 17.
        String url = HttpUrls.SPEAK_DETAIL_URL + "&id=" + TopicId + "&pageidx=" + page + "&LoginId=";
        Log.i("TEST", "url-=-->" + url);
        VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler, 17);
    }

    public void getCommet() {
        // COMMENT_URL serves both this GET for the comment list and the POST in addPinlun. The
        // list reply comes back as code 21.
        String url = HttpUrls.COMMENT_URL + "&pageidx=" + page + "&contentid=" + TopicId;
        VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler, 21);
    }

    /**
     * Reads headimageurl from bean when a detail load has succeeded, else sends it empty.
     */
    public void addPinlun() {
        JSONObject json = new JSONObject();
        // A JSONException is only printed. The POST is still sent with whatever fields were put
        // before the failure.
        try {
            json.put("contentid", TopicId);
            json.put("userid", UserId);
            json.put("headimageurl", bean == null ? "" : bean.getHeadImageUrl());
            json.put("username", username);
            json.put("comment", edit_pinlun.getText().toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("TEST", "userid-==->" + UserId);
        Log.i("TEST", "username-==->" + username);
        Log.i("TEST", "comment-==->" + edit_pinlun.getText().toString());
        // A successful post comes back as code 18, which clears the input and reloads the detail.
        VolleyUtils.SendHttp_Post(Request.Method.POST, HttpUrls.COMMENT_URL, json, mQueue, handler, 18);
    }

    public void getDianZan() {
        JSONObject json = new JSONObject();
        try {
            json.put("UserId", UserId);
            json.put("LoginId", LoginId);
            json.put("type", "TopicComment");
            // p_position must already be a valid index into list_comment, or get throws here
            // before any request is sent.
            json.put("id", list_comment.get(p_position).getTopicId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The row index is captured in replyHandler when the request is sent, so the reply updates
        // that row even if p_position changes in the meantime.
        VolleyUtils.SendHttp_Post(Request.Method.POST, HttpUrls.ZAN_URL, json, mQueue, replyHandler(p_position), 19);

    }

    public void getDeteleZan() {
        // Sends the same user, token, type and id as the like POST, but in the query string and
        // with the DELETE method through the GET helper. The reply comes back as code 20.
        String url = HttpUrls.ZAN_URL + "&UserId=" + UserId + "&LoginId=" + LoginId + "&type=TopicComment&id=" + list_comment.get(p_position).getTopicId();
        VolleyUtils.SendHttp_Get(Request.Method.DELETE, url, mQueue, replyHandler(p_position), 20);

    }

    /**
     * Wraps the shared handler for one request. It restores p_position to the row captured at send
     * time, then passes the message on. Cases 19 and 20 therefore always change the row the user
     * tapped.
     */
    private Handler replyHandler(final int pos) {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                p_position = pos;
                handler.handleMessage(msg);
            }
        };
    }

    class CommentAdapter extends BaseAdapter {
        /**
         * Holds the activity's list_comment, not a copy of it.
         */
        List<SpeakDetail_Zi_Bean> list;

        public CommentAdapter(List<SpeakDetail_Zi_Bean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // The ternary gives size in both branches, so the row count always equals the list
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled through convertView, but child views are looked up again on each
            // call, so a recycled row never keeps stale references.
            if (convertView == null) {
                convertView = LayoutInflater.from(HuatixqActivity.this).inflate(R.layout.htxq_item, null);
            }
            SimpleDraweeView iv_pic = (SimpleDraweeView) convertView.findViewById(R.id.iv_pic);
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tv_dznum = (TextView) convertView.findViewById(R.id.tv_dznum);
            TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            ImageView iv_zan = (ImageView) convertView.findViewById(R.id.iv_zan);
            // The tag stores this row's position, and the click listener reads it back to choose
            // which comment to like or unlike.
            iv_zan.setTag(position);
            MyUtils.setImage(list.get(position).getHeadImageUrl(), iv_pic);
            tv_name.setText(list.get(position).getUserNeekName());
            tv_dznum.setText(list.get(position).getZanCount());
            tv_time.setText(list.get(position).getShowTime());
            tv_content.setText(list.get(position).getShowText());
            // Only the exact string "true" counts as liked. Any other value shows the not-liked
            // icon and sends a like when tapped.
            if (list.get(position).getIsZan().equals("true")) {
                iv_zan.setBackgroundResource(R.drawable.icon_ydz);
            } else {
                iv_zan.setBackgroundResource(R.drawable.icon_weidz);
            }
            iv_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Refreshes the stored user id and token before each like request, so the
                    // request carries the current login.
                    UserId = SaveUtils.getUserId(HuatixqActivity.this);
                    LoginId = SaveUtils.getToken(HuatixqActivity.this);
                    // "true" sends the query-string unlike (code 20, which later sets "false").
                    // Anything else sends the ZAN_URL POST (code 19, which later sets "true").
                    if (list.get(position).getIsZan().equals("true")) {
                        // p_position must be set before the request method is called, because both
                        // request methods read it to pick the comment id.
                        p_position = (Integer) v.getTag();
                        Log.i("TEST", "----position" + p_position);
                        getDeteleZan();
                    } else {
                        p_position = (Integer) v.getTag();
                        Log.i("TEST", "----position" + p_position);
                        getDianZan();
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Shared by all rows, and written before a like or unlike request is sent and when its reply arrives.
     */
    int p_position;

    /**
     * Feeds the topic's image grid, with one cell for each image URL string.
     */
    public class TeasingItemAdapter extends BaseAdapter {
        private String[] list;

        public TeasingItemAdapter(String[] list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // The cell count is the length of the URL array that came from the detail bean.
            return list.length;
        }

        @Override
        public Object getItem(int position) {
            return 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(HuatixqActivity.this).inflate(R.layout.teasing_item_adapter, null);
            }
            SimpleDraweeView iv_image = (SimpleDraweeView) convertView.findViewById(R.id.iv_image);
            // Loads the URL at this position into the cell's image view, whether the cell was just
            // inflated or recycled.
            MyUtils.setImage(list[position], iv_image);
            return convertView;
        }
    }

}
