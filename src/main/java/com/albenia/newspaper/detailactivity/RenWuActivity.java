/*
 * Runs the task-centre screen, where the user signs in for the day and views their task
 * information. On creation it reads the user id and day/night setting, styles the views, shows the
 * task fragment, and sends the "signed today?" (what 18) and task (what 19) GET requests. Every
 * response comes back through the single Handler, which switches on msg.what; the "signed today?"
 * reply sets result_today, and the sign-in button reads it to decide whether to send the sign-in
 * request (what 17). The two tabs swap TaskFragment and DetailedFragment into content_frame
 * through startFragmentAdd.
 */
package com.albenia.newspaper.detailactivity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.albenia.newspaper.R;
import com.albenia.newspaper.app.MyApplication;
import com.albenia.newspaper.fragment.task.DetailedFragment;
import com.albenia.newspaper.fragment.task.TaskFragment;
import com.albenia.newspaper.util.HttpUrls;
import com.albenia.newspaper.util.MyUtils;
import com.albenia.newspaper.util.SaveUtils;
import com.albenia.newspaper.util.VolleyUtils;
import com.umeng.socialize.utils.DeviceConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务中心
 */
public class RenWuActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Theme flag read once in onCreate: initView gives "1" the light palette and any other value
     * the dark one, while the tab handlers in onClick recolour only for "1" or "2".
     */
    private String isDay;
    private LinearLayout pin_dingyu, pin_bianji, back;
    private TextView tv_pin_dingyu, tv_pin_bianji;
    private LinearLayout all_renwu;
    private String UserId;
    private TextView text_jr, text_cd, tv_chendou, tv_today;
    private LinearLayout img_bg;
    private View home_view2;
    private ScrollView scr_renwu;
    private TextView tv_title;
    private ImageView icon_qd;
    private RelativeLayout lin_renwu;
    private View renwu_view1, renwu_view2;
    /**
     * Shared application-wide Volley queue, passed into every request this screen sends.
     */
    public RequestQueue mQueue;
    /**
     * Set in onDestroy so the handler ignores any response that arrives after the activity is
     * gone.
     */
    private boolean destroyed;
    /**
     * These fields are written by the handler's switch cases and hold the most recently parsed
     * response, so a later reply overwrites an earlier one.
     */
    JSONObject obj;
    String today;
    String code;
    String msgs;
    JSONObject result_data;
    /**
     * This is the raw body of the today request (what 18), set to "1" after a successful sign-in.
     * It stays null until the today request succeeds. "0" means not signed in today; any other
     * value means already signed.
     */
    private String result_today;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_renwu);
        // UserId, mQueue and isDay must be set before initView and the requests: the request URLs
        // embed UserId, every send needs the queue, and initView calls isDay.equals.
        UserId = SaveUtils.getUserId(this);
        mQueue = MyApplication.getInstance().getRequestQueue();
        isDay = SaveUtils.getIsDay(this);
        initView();
        today();
        getTask();
    }

    private void initView() {
        all_renwu = (LinearLayout) findViewById(R.id.all_renwu);
        lin_renwu = (RelativeLayout) findViewById(R.id.lin_renwu);
        scr_renwu = (ScrollView) findViewById(R.id.scr_renwu);
        home_view2 = findViewById(R.id.home_view2);
        renwu_view1 = findViewById(R.id.renwu_view1);
        renwu_view2 = findViewById(R.id.renwu_view2);

        back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
        text_jr = (TextView) findViewById(R.id.text_jr);
        text_cd = (TextView) findViewById(R.id.text_cd);
        img_bg = (LinearLayout) findViewById(R.id.img_bg);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("任务中心");
        tv_title.setTextColor(Color.parseColor("#7d2424"));
        icon_qd = (ImageView) findViewById(R.id.icon_qd);
        tv_today = (TextView) findViewById(R.id.tv_today);
        tv_chendou = (TextView) findViewById(R.id.tv_chendou);
        tv_pin_dingyu = (TextView) findViewById(R.id.tv_pin_dingyu);
        tv_pin_bianji = (TextView) findViewById(R.id.tv_pin_bianji);
        tv_chendou = (TextView) findViewById(R.id.tv_chendou);
        pin_dingyu = (LinearLayout) findViewById(R.id.pin_dingyu);
        pin_bianji = (LinearLayout) findViewById(R.id.pin_bianji);
        pin_dingyu.setOnClickListener(this);
        pin_bianji.setOnClickListener(this);
        icon_qd.setOnClickListener(this);
        tv_chendou.setOnClickListener(this);

        // Only "1" gets the light colours and drawables; every other value, including "2", takes
        // the dark branch.
        if (isDay.equals("1")) {

            all_renwu.setBackgroundColor(Color.parseColor("#ffffff"));
            Drawable btnDrawable2 = getResources().getDrawable(R.drawable.icon_centerbg);
            img_bg.setBackgroundDrawable(btnDrawable2);
            Drawable btnDrawable = getResources().getDrawable(R.drawable.icon_qiandao);
            icon_qd.setBackgroundDrawable(btnDrawable);

            text_jr.setTextColor(Color.parseColor("#444444"));
            text_cd.setTextColor(Color.parseColor("#444444"));
            tv_today.setTextColor(Color.parseColor("#ba4343"));

            lin_renwu.setBackgroundColor(Color.parseColor("#ffffff"));
            scr_renwu.setBackgroundColor(Color.parseColor("#ffffff"));

            renwu_view1.setBackgroundColor(Color.parseColor("#FBFAF9"));
            renwu_view2.setBackgroundColor(Color.parseColor("#FBFAF9"));
            home_view2.setBackgroundColor(Color.parseColor("#E8EBF0"));

        } else {

            all_renwu.setBackgroundColor(Color.parseColor("#181818"));
            Drawable btnDrawable2 = getResources().getDrawable(R.drawable.icon_centerbg_black);
            img_bg.setBackgroundDrawable(btnDrawable2);
            Drawable btnDrawable = getResources().getDrawable(R.drawable.icon_qiandao_black);
            icon_qd.setBackgroundDrawable(btnDrawable);

            tv_pin_dingyu.setTextColor(Color.parseColor("#ba4343"));
            tv_pin_bianji.setTextColor(Color.parseColor("#939393"));

            text_jr.setTextColor(Color.parseColor("#A0A0A0"));
            text_cd.setTextColor(Color.parseColor("#A0A0A0"));

            lin_renwu.setBackgroundColor(Color.parseColor("#222222"));
            scr_renwu.setBackgroundColor(Color.parseColor("#222222"));

            renwu_view1.setBackgroundColor(Color.parseColor("#181818"));
            renwu_view2.setBackgroundColor(Color.parseColor("#181818"));
            home_view2.setBackgroundColor(Color.parseColor("#545454"));
        }
        // Starts on the TaskFragment tab without a back-stack entry, which is the same call the
        // pin_dingyu tab makes.
        startFragmentAdd(new TaskFragment(), R.id.content_frame, false);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_chendou://知道了 去做任务

                Intent intent = new Intent();
                intent.setClass(RenWuActivity.this, IterActivity.class);
                // The help page host comes from the "newsapp.server" system property, with a fixed
                // fallback host when that property is not set.
                intent.putExtra("url", System.getProperty("newsapp.server", "http://help-center.example") + "/html/help/");
                startActivity(intent);
                break;
            case R.id.icon_qd://点击签到
                // result_today is only filled by a successful today request, so null or empty
                // means the status is unknown and the busy toast is shown instead. With body "0" a
                // tap sends the sign-in request; with any other body it only shows the
                // already-signed toast.
                if (result_today != null && !result_today.equals("")) {
                    if (result_today.equals("0")) {
                        getSign();
                    } else {
                        MyUtils.ShowToast(RenWuActivity.this, "今日已签到");
                    }
                } else {
                    MyUtils.ShowToast(RenWuActivity.this, "网络繁忙，请稍后再试");
                }
                break;
            // Each tab click recolours both labels so only the selected one is highlighted, then
            // replaces the content fragment with a new instance.
            case R.id.pin_bianji:
                if (isDay.equals("1")) {
                    tv_pin_bianji.setTextColor(Color.parseColor("#802a2a"));
                    tv_pin_dingyu.setTextColor(Color.parseColor("#333333"));
                } else if (isDay.equals("2")) {
                    tv_pin_bianji.setTextColor(Color.parseColor("#ba4343"));
                    tv_pin_dingyu.setTextColor(Color.parseColor("#939393"));
                }
                startFragmentAdd(new DetailedFragment(), R.id.content_frame, false);
                break;
            case R.id.pin_dingyu:
                if (isDay.equals("1")) {
                    tv_pin_dingyu.setTextColor(Color.parseColor("#802a2a"));
                    tv_pin_bianji.setTextColor(Color.parseColor("#333333"));
                } else if (isDay.equals("2")) {
                    tv_pin_dingyu.setTextColor(Color.parseColor("#ba4343"));
                    tv_pin_bianji.setTextColor(Color.parseColor("#939393"));
                }
                startFragmentAdd(new TaskFragment(), R.id.content_frame, false);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("又回来onResume...");

    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the task data when the user comes back from another screen, such as the help
        // page. The sign-in status is not requested again.
        getTask();
    }

    @Override
    protected void onDestroy() {
        // The flag is set before queued messages are cleared, so a message still being dispatched
        // is also ignored by the handler's destroyed check.
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 获取任务
     */
    public void getTask() {
        // Response is delivered to the handler as what 19. It fills tv_today from result.today.
        String url = HttpUrls.NEW_CHENDOU_RENWU + "?user_id=" + UserId;
        Log.i("TEST", "晨豆任务url-==-=->" + url);
        VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler, 19);
    }

    public void getSign() {
        // Response is delivered as what 17. A code of "200" marks the user as signed in.
        String url = HttpUrls.NEW_ADD_SCOREE + "?user_id=" + UserId + "&scoretype=19";
        Log.i("TEST", "签到url-==-=->" + url);
        VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler, 17);
    }

    public void today() {
        // Response is delivered as what 18. Its raw body becomes result_today.
        String url = HttpUrls.NEW_TODAY + "?user_id=" + UserId;
        Log.i("TEST", "是否签到url-==-=->" + url);
        VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler, 18);
    }

    //网络请求

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            // After onDestroy no view or toast is touched, even if a request finishes late.
            if (destroyed) {
                return;
            }
            String result = (String) msg.obj;
            System.out.println("签到----" + result);
            // This parse runs for every message. A failure is only logged, and each case below
            // parses the body again itself.
            try {
                obj = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            switch (msg.what) {

                case 17:// 签到
                    if (msg.arg1 == 1) {
                        code = null;
                        msgs = "网络繁忙，请稍后再试";
                        try {
                            obj = new JSONObject(result);
                            code = obj.getString("code");
                            msgs = obj.getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Success is only the JSON string code "200". A parse failure leaves code
                        // null and shows the preset busy text; any other code shows the server's
                        // msg.
                        if ("200".equals(code)) {
                            icon_qd.setBackgroundResource(R.drawable.icon_yi_qiandao);
                            MyUtils.ShowToast(RenWuActivity.this, "签到成功");
                            // Setting "1" locally means a second tap now shows the already-signed
                            // toast without another request.
                            result_today = "1";
                            getTask();

                            // Refreshes tasks and switches back to the TaskFragment tab, reusing
                            // the tab click path so the label colours follow too.
                            onClick(pin_dingyu);
                        } else {
                            MyUtils.ShowToast(RenWuActivity.this, msgs);
                        }

                    } else {
                        Log.i("TEST2", "result-==-=->" + result);
                        Log.i("TEST", "result-==-=->" + msg.arg2);
                        if (msg.arg2 == 400) {
                            MyUtils.ShowToast(RenWuActivity.this, "网络繁忙，请稍后再试");
                        } else {
                            MyUtils.ShowToast(RenWuActivity.this, "网络繁忙，请稍后再试");
                        }
                    }
                    break;


                case 18://是否签到
                    if (msg.arg1 == 1) {
                        // The whole body is kept as a string, not parsed. For example, body "0"
                        // keeps the unsigned icon, while body "1" switches to the signed icon.
                        result_today = (String) msg.obj;
                        if (!result_today.equals("0")) {
                            icon_qd.setBackgroundResource(R.drawable.icon_yi_qiandao);
                        }
                        Log.i("TEST2签到", "result-==-=->" + result);
                    } else {
                        Log.i("TEST", "result-==-=->" + msg.arg2);
                        if (msg.arg2 == 400) {
                            MyUtils.ShowToast(RenWuActivity.this, "网络繁忙，请稍后再试");
                        } else {
                            MyUtils.ShowToast(RenWuActivity.this, "网络繁忙，请稍后再试");
                        }
                    }
                    break;
                case 19:
                    // arg1 == 1 marks a successful request, and arg2 carries a status code on
                    // failure.
                    if (msg.arg1 == 1) {
                        String jsonObj = (String) msg.obj;
                        code = null;
                        msgs = "网络繁忙，请稍后再试";
                        try {
                            JSONObject objd = new JSONObject(jsonObj);
                            // code and msgs are fields. They are reset above, so if parsing throws
                            // before they are assigned, the check below shows the busy message.
                            code = objd.getString("code");
                            msgs = objd.getString("msg");
                            // Expects a body like {"code":"200","msg":...,"result":{"today":...}}.
                            // If result or today is missing, the exception skips the text update,
                            // but code may already be set.
                            result_data = objd.getJSONObject("result");
                            today = result_data.getString("today");

                            tv_today.setText(today);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The server's msg is only shown when code is not "200". The toast goes
                        // through DeviceConfig.context, not the activity.
                        if (!"200".equals(code)) {
                            MyUtils.ShowToast(DeviceConfig.context, msgs);
                        }
                    } else {
                        Log.i("TEST", "result-==-=->" + msg.arg2);
                        if (msg.arg2 == 400) {
                            MyUtils.ShowToast(DeviceConfig.context, "网络繁忙，请稍后再试");
                        } else {
                            MyUtils.ShowToast(DeviceConfig.context, "网络繁忙，请稍后再试");
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Replaces the container's fragment and tags it with the fragment's class name, so each
     * fragment type has one tag.
     */
    private void startFragmentAdd(Fragment fragment, int container, boolean addToBackStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();

        // If a fragment of the same class is already attached, any back-stack entries named after
        // that class are popped inclusively first. Every call in this file passes false, so this
        // loop only matters for entries added elsewhere.
        Fragment to_fragment = fragmentManager.findFragmentByTag(fragment.getClass().getName());
        if (to_fragment != null) {
            for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(i);
                if (fragment.getClass().getName().equals(entry.getName())) {
                    fragmentManager.popBackStack(entry.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            }
        }
        // The back-stack entry is named with the class name, which is what the pop loop above
        // matches against.
        if (addToBackStack)
            fragmentTransaction.addToBackStack(fragment.getClass().getName());
        // commitAllowingStateLoss lets this commit run even after the activity state has been
        // saved, as can happen when it is called from a late sign-in response.
        fragmentTransaction.replace(container, fragment, fragment.getClass().getName()).commitAllowingStateLoss();
    }
}
