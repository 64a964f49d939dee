/*
 * Signs a user in either with a username and password or through a third-party account authorized
 * by UMShareAPI. Both kinds of request go to HttpUrls.LOGIN_URL with what code 17, so one Handler
 * decides the outcome. A reply whose BindState is 0 opens BindingActivity with the returned UserId
 * and LoginId. Any other BindState saves the ids and the login flag, broadcasts "change_login" and
 * closes the screen. If the login flag read at creation was 0, getSign also requests a score with
 * what code 35, and a looping background video plays while the screen is visible.
 */
package com.albenia.newspaper.detailactivity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.baidu.mobstat.StatService;
import com.albenia.newspaper.R;
import com.albenia.newspaper.app.BaseActivity;
import com.albenia.newspaper.selfview.CustomVideoView;
import com.albenia.newspaper.util.HttpUrls;
import com.albenia.newspaper.util.MyUtils;
import com.albenia.newspaper.util.SaveUtils;
import com.albenia.newspaper.util.VolleyUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements
                                                View.OnClickListener {

    private Button btn_commit;
    private TextView tv_zhuce, tv_forget;//用户注册
    private EditText edit_name, edit_password;
    private CustomVideoView videoview;
    private ImageView icon_qq, icon_weixin, icon_xinlang;
    /**
     * Obtained once in onCreate and used for doOauthVerify, getPlatformInfo and the
     * onActivityResult forwarding, so one authorization runs through a single instance.
     */
    private UMShareAPI mShareAPI = null;
    /**
     * Set by the icon click just before doOauthVerify; umAuthListener reads this field, not its
     * own callback argument, when it asks for the profile.
     */
    SHARE_MEDIA platform = null;
    /**
     * Read once in onCreate, before a successful login stores 1; only a value of 0 here triggers
     * getSign, so the score request depends on the state the screen started with.
     */
    private int islogin;//判断是否是首次登录
    /**
     * Filled by the handler from each parsed reply; getSign builds its URL from UserId, so it only
     * has a value after a login reply has been parsed.
     */
    private int bindState;//判断是不是绑定用户
    private String UserId;//绑定时需要的用户ID
    private String LoginId;//绑定时需要的Loginid
    /**
     * Last reply parsed by the handler; keeps its previous value when a reply fails to parse.
     */
    JSONObject obj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_login);
        mShareAPI = UMShareAPI.get(this);
        islogin = SaveUtils.getLogin(this);
        states = SaveUtils.getIsDay(this);
        // initView must run first because setlisten dereferences the views it looks up.
        initView();
        setlisten();
    }

    public void initView() {
        tv_zhuce = (TextView) findViewById(R.id.tv_zhuce);
        tv_forget = (TextView) findViewById(R.id.tv_forget);
        edit_name = (EditText) findViewById(R.id.edit_name);
        edit_password = (EditText) findViewById(R.id.edit_password);

        videoview = (CustomVideoView) findViewById(R.id.videoview);
        // The clip comes from the app's own raw resource, addressed by an android.resource URI
        // built from the package name and the resource id.
        videoview.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.loginmv));
        videoview.start();
        // 循环播放
        videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                videoview.start();
            }
        });
        btn_commit = (Button) findViewById(R.id.btn_commit);
        // Alpha 190 out of 255 leaves the button background partly see-through over the video.
        btn_commit.getBackground().setAlpha(190);
        btn_commit.setOnClickListener(this);
        icon_qq = (ImageView) findViewById(R.id.icon_qq);
        icon_weixin = (ImageView) findViewById(R.id.icon_weixin);
        icon_xinlang = (ImageView) findViewById(R.id.icon_xinlang);
        if (states.equals("1")) {
        } else if (states.equals("2")) {
        }
    }

    public void setlisten() {
        tv_forget.setOnClickListener(this);
        tv_zhuce.setOnClickListener(this);
        icon_qq.setOnClickListener(this);
        icon_weixin.setOnClickListener(this);
        icon_xinlang.setOnClickListener(this);
    }

    @Override
    protected void onRestart() {
        // onStop calls stopPlayback, so the views are looked up again here and the video URI is
        // set and started anew before the screen returns.
        initView();
        super.onRestart();
    }

    @Override
    protected void onStop() {
        videoview.stopPlayback();
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        // Password login needs a network and two non-empty fields before getLogin runs; the three
        // icon cases choose a platform and start authorization, whose result arrives in
        // umAuthListener.
        switch (v.getId()) {
            case R.id.btn_commit:
                Log.i("TEST", edit_name.getText().toString());
                if (MyUtils.isNetworkAvailable(this)) {
                    if (MyUtils.HasString(edit_name.getText().toString()) && MyUtils.HasString(edit_password.getText().toString())) {
                        // The StatService event is recorded only after both checks pass, so it
                        // counts only requests that are actually sent.
                        StatService.onEvent(LoginActivity.this, "login0001", "登录", 1);
                        getLogin();
                    } else {
                        MyUtils.ShowToast(this, "请输入用户名和密码");
                    }
                } else {
                    MyUtils.ShowToast(this, "网络繁忙，请稍后再试");
                }
                break;

            case R.id.tv_forget:
                startActivity(new Intent(this, ForgetPassActivity.class));
                break;
            case R.id.tv_zhuce:
                StatService.onEvent(LoginActivity.this, "register0001", "注册", 1);
                Intent intent2 = new Intent();
                intent2.setClass(this, ResigerActivity.class);
                startActivity(intent2);
                break;
            case R.id.icon_qq:
                progressDialog.show();
                StatService.onEvent(LoginActivity.this, "login0002", "QQ登陆", 1);
                platform = SHARE_MEDIA.QQ;
                mShareAPI.doOauthVerify(LoginActivity.this, platform, umAuthListener);
                progressDialog.dismiss();
                break;
            case R.id.icon_weixin:
                progressDialog.show();
                StatService.onEvent(LoginActivity.this, "login0003", "微信登陆", 1);
                platform = SHARE_MEDIA.WEIXIN;
                mShareAPI.doOauthVerify(LoginActivity.this, platform, umAuthListener);
                progressDialog.dismiss();
                break;
            case R.id.icon_xinlang:
                StatService.onEvent(LoginActivity.this, "login0004", "微博登陆", 1);
                // For SHARE_MEDIA.SINA a fresh UMShareConfig with Sina auth type 1 is applied to
                // the shared API before authorizing; the QQ and WEIXIN cases leave whatever config
                // is already set.
                UMShareConfig config = new UMShareConfig();
                config.setSinaAuthType(1);
                UMShareAPI.get(this).setShareConfig(config);
                platform = SHARE_MEDIA.SINA;
                mShareAPI.doOauthVerify(LoginActivity.this, platform, umAuthListener);
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Authorization alone returns no profile; onComplete asks getPlatformInfo for it, and the
     * inner listener turns the returned map into a login request.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platforms, int action, Map<String, String> data) {
            // Uses the platform field set in onClick rather than the callback's platforms
            // argument.
            mShareAPI.getPlatformInfo(LoginActivity.this, platform, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                    Log.i("TEST", "qqdata1-=-=-=->" + data);
                    if (platform == SHARE_MEDIA.QQ) {
                        MyUtils.ShowToast(LoginActivity.this, "QQ登录");
                        String uid = data.get("uid");
                        String name = data.get("name");
                        String headimg = data.get("iconurl");
                        JSONObject json = new JSONObject();
                        try {
                            json.put("type", "qq");
                            json.put("code", uid);
                            json.put("neekname", name);
                            json.put("headimageurl", headimg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // What code 17 sends the reply through the same handler branch as password
                        // login.
                        VolleyUtils.SendHttp_Post(Request.Method.POST, HttpUrls.LOGIN_URL, json, mQueue, handler,
                                17);
                    } else if (platform == SHARE_MEDIA.SINA) {
                        MyUtils.ShowToast(LoginActivity.this, "新浪微博登录");
                        String uid = data.get("uid");
                        String name = data.get("name");
                        String headimg = data.get("iconurl");
                        JSONObject json = new JSONObject();
                        try {
                            json.put("type", "weibo");
                            json.put("code", uid);
                            json.put("neekname", name);
                            json.put("headimageurl", headimg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        VolleyUtils.SendHttp_Post(Request.Method.POST, HttpUrls.LOGIN_URL, json, mQueue, handler,
                                17);
                    } else if (platform == SHARE_MEDIA.WEIXIN) {
                        MyUtils.ShowToast(LoginActivity.this, "微信登录");
                        String uid = data.get("unionid");
                        String name = data.get("name");
                        String headimg = data.get("iconurl");
                        JSONObject json = new JSONObject();
                        try {
                            json.put("type", "weixin");
                            json.put("code", uid);
                            json.put("neekname", name);
                            json.put("headimageurl", headimg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        VolleyUtils.SendHttp_Post(Request.Method.POST, HttpUrls.LOGIN_URL, json, mQueue, handler,
                                17);
                        System.out.println("传的参数--->" + json);
                    }
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {

                }
            });
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // A failed or cancelled authorization only shows a toast; the inner getPlatformInfo
            // listener leaves its own error and cancel callbacks empty, so a failed profile fetch
            // shows nothing.
            Toast.makeText(getApplicationContext(), "Authorize fail", Toast.LENGTH_SHORT).show();
            Log.i("TEST", "微信data-=-=-=->" + t);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Log.i("TEST", "微信data-=-=-=->" + action);
            Toast.makeText(getApplicationContext(), "Authorize cancel",
                    Toast.LENGTH_SHORT).show();
        }
    };

    public void getLogin() {
        JSONObject json = new JSONObject();
        try {
            // Type "normal" marks the password request; the credentials travel in the JSON body,
            // not in the URL.
            json.put("type", "normal");
            json.put("username", edit_name.getText().toString());
            json.put("password", edit_password.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyUtils.SendHttp_Post(Request.Method.POST, HttpUrls.LOGIN_URL, json, mQueue, handler,
                17);
    }

    public void getSign() {
        // Example: UserId "42" gives NEW_ADD_SCOREE + "?user_id=42&scoretype=17"; this 17 is a
        // query value, separate from the Handler what code.
        String url = HttpUrls.NEW_ADD_SCOREE+"?user_id="+UserId+"&scoretype=17";
        Log.i("TEST","url-==-=->"+url);
        // What code 35 routes the reply to the handler's second case.
        VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler,
                35);
    }

    /**
     * Each reply, whatever its what code, is parsed first into obj, bindState, UserId and LoginId.
     * If the text is not JSON or a key is missing, the exception stops the assignments at that
     * key, and the fields after it keep their earlier values.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result = (String) msg.obj;
            Log.i("TEST", "登录result-==-=->" + result);
            try {
                obj = new JSONObject(result);
                bindState = obj.getInt("BindState");
                UserId = obj.getString("UserId");
                LoginId = obj.getString("LoginId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            switch (msg.what) {
                case 17:
                    // The code treats arg1 == 1 as a successful reply; otherwise it reads arg2 to
                    // choose the error toast.
                    if (msg.arg1 == 1) {
                        if (obj.has("BindState")) {
                            // BindState 0 hands UserId and LoginId to BindingActivity and closes
                            // this screen without saving any login state; every other value counts
                            // as a completed login.
                            if (bindState == 0) {
                                Intent intent = new Intent();
                                intent.putExtra("UserId", UserId);
                                intent.putExtra("LoginId", LoginId);
                                intent.setClass(LoginActivity.this, BindingActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                MyUtils.ShowToast(LoginActivity.this, "登录成功");
                                try {
                                    // The reply is parsed again and read with optString, which
                                    // returns a default instead of throwing on a missing key.
                                    JSONObject jsonObject = new JSONObject(result);
                                    SaveUtils.SaveLoginCid(LoginActivity.this,  jsonObject.optString("UserId"),jsonObject.optString("LoginId"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Stored after the ids; islogin was read in onCreate, so this
                                // write does not change the check just below.
                                SaveUtils.SaveLogin(LoginActivity.this, 1);
                                if(islogin==0){
                                    getSign();
                                }
                                Intent intent = new Intent();
                                intent.setAction("change_login");
                                // Both extras use the key "guangbo", so the second putExtra
                                // replaces the first and receivers of "change_login" see "dingyu".
                                intent.putExtra("guangbo", "login");//登录
                                intent.putExtra("guangbo", "dingyu");
                                sendBroadcast(intent);
                                finish();
                                Log.i("TEST", "result-==-=->" + result);
                                try {
                                    String name = (String) new JSONObject(result).
                                            get("username");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            System.out.println("进了else了");
                        }

                    } else {
                        Log.i("TEST", "result1-==-=->" + result);
                        Log.i("TEST", "result2-==-=->"+msg.arg2);
                        // Status 400 is shown as a wrong username or password; any other failure
                        // gets the busy-network toast.
                        if (msg.arg2 == 400) {
                            MyUtils.ShowToast(LoginActivity.this, "用户名或密码输入错误");
                        } else {
                            MyUtils.ShowToast(LoginActivity.this, "网络繁忙，请稍后再试");
                        }
                    }
                    break;
                case 35:
                    // The score reply is only logged when arg1 is not 1; a successful reply needs
                    // no further action here.
                    if (msg.arg1 != 1) {
                        Log.i("TEST2", "result-==-=->" + result);
                        Log.i("TEST", "result-==-=->" + msg.arg2);
                        if (msg.arg2 == 400) {
                        }
                    }
                    break;
            }
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so UMShareAPI can finish an authorization that opened another
        // activity.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }
}
