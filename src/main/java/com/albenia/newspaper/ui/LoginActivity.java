/*
 * Login screen that signs a user in with a name and password and offers Sina Weibo authorization.
 * initView binds the fields, starts the background animations and creates the alert listener;
 * initData creates the Weibo request listener that the alert listener later hands to
 * AuthorityHelper. doLogin validates input, shows a progress dialog and calls UserApi.login; on a
 * non-null reply it stores the user in NewsManager, returns RESULT_OK and finishes.
 */
package com.albenia.newspaper.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.albenia.newspaper.NewsManager;
import com.albenia.newspaper.R;
import com.albenia.newspaper.apis.UserApi;
import com.albenia.newspaper.entity.response.UserResponse;
import com.albenia.newspaper.helper.AnimationHelper;
import com.albenia.newspaper.util.ToastUtil;
import com.albenia.share.sina.AuthorityHelper;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.jaltebex.android.netlib.api.AMessageCallBack;
import com.jaltebex.android.netlib.message.AMessageReply;
import com.jaltebex.android.utility.StringUtil;
import com.jaltebex.android.utility.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends TActivity {
    View parantView;
    TextView tv_dsflogin;
    Button bu_login;
    EditText et_password,et_username;
    TextView tv_forgetpd,tv_register;
    ImageView iv_login_pic_ring,iv_login_pic_ring1;
    ImageView login_pic_home, login_pic_cloud_1, login_pic_cloud_2;

    @Override
    public void init() {
        Intent intent=getIntent();
        // isLogout stays false unless the intent_logut extra is present.
        if(intent.hasExtra("intent_logut")){
            isLogout=intent.getBooleanExtra("intent_logut",false);
        }
    }

    boolean isLogout = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this comes before
        // super.onCreate and setContentView.
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        // Color 0 is fully transparent, so both action bar backgrounds draw nothing over the
        // layout.
        actionBar.setBackgroundDrawable(new ColorDrawable(0));
        actionBar.setSplitBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.activity_login);
    }

    @Override
    public void initView() {
        setTitle("返回");
        displayHomeAsUpDirctor();
        parantView = findViewById(R.id.parantView);

        bu_login = (Button) findViewById(R.id.bu_login);
        bu_login.setOnClickListener(this);
        et_password = (EditText) findViewById(R.id.et_password);
        et_username = (EditText) findViewById(R.id.et_username);
        tv_dsflogin = (TextView) findViewById(R.id.tv_dsflogin);
        tv_dsflogin.setOnClickListener(this);
        tv_forgetpd = (TextView) findViewById(R.id.tv_forgetpd);
        tv_forgetpd.setOnClickListener(this);
        tv_register = (TextView) findViewById(R.id.tv_register);

        tv_register.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_register.getPaint().setAntiAlias(true);
        tv_register.setOnClickListener(this);

        iv_login_pic_ring = (ImageView) findViewById(R.id.iv_login_pic_ring);
        iv_login_pic_ring1 = (ImageView) findViewById(R.id.iv_login_pic_ring1);
        login_pic_cloud_1 = (ImageView) findViewById(R.id.login_pic_cloud_1);
        login_pic_cloud_2 = (ImageView) findViewById(R.id.login_pic_cloud_2);
        login_pic_home = (ImageView) findViewById(R.id.login_pic_home);
        // Animations start as soon as the images are bound, each built by AnimationHelper from the
        // values passed.
        login_pic_home.startAnimation(AnimationHelper.getHomeTranslateAnimation());
        login_pic_cloud_1.startAnimation(AnimationHelper.getTranslateNonXStopAnimation(90000, -0.5f, 2.0f));
        login_pic_cloud_2.startAnimation(AnimationHelper.getTranslateNonXStopAnimation(100000, -1.5f, 1.5f));
        iv_login_pic_ring.startAnimation(AnimationHelper.getRotateNonStopAnimation(20000));
        iv_login_pic_ring1.startAnimation(AnimationHelper.getRotateNonStopAnimation(20000));
        
        // Created here so the third-party login alert has a handler when tv_dsflogin is tapped.
        shareAlertSelectListener = new LoginAlertSelectId();
    }


    @Override
    public void initData() {
        // Must exist before the Weibo option is chosen, since LoginAlertSelectId passes this
        // listener to AuthorityHelper at that moment.
        sinaRequestListener = new SinaRequestListener();
    }

    SinaRequestListener sinaRequestListener;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dsflogin:
                // Shows the third-party login chooser; the chosen button arrives in
                // LoginAlertSelectId.onClick.
                TAlert.ShowAlertLogin(context, shareAlertSelectListener);
                break;
            case R.id.tv_forgetpd:
                startActivity(new Intent(this, ResetPwdActivity.class));
                break;
            case R.id.bu_login:
                doLogin();
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            default:
        }
    }
    
    LoginAlertSelectId shareAlertSelectListener;
    class LoginAlertSelectId implements TAlert.OnAlertSelectId {
        @Override
        public void onClick(int whichButton) {
            // Only button 20 is handled; any other choice does nothing.
            switch (whichButton) {
                // Sina Weibo login button
                case 20:
                    AuthorityHelper authorityHelper = new AuthorityHelper(context, sinaRequestListener);
                    authorityHelper.authoritySina();
                    break;
            }
        }

    }

    class SinaRequestListener implements RequestListener {
        @Override
        public void onComplete(String response) {
            // Empty responses are ignored; getString throws JSONException when either key is
            // missing, which is caught and printed.
            if (!StringUtil.isEmpty(response)) {
                try {
                    JSONObject json = new JSONObject(response);
                    String name = json.getString("screen_name");
                    String iconUrl = json.getString("profile_image_url");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            // Failures are only logged under TAG; the user sees nothing.
            LogUtil.e(TAG, "请求新浪微博用户信息失败" + e.toString());
        }
    }
    
    public void doLogin() {
        // Both fields are trimmed, so input of only spaces counts as empty and stops before any
        // request.
        String loginName=et_username.getText().toString().trim();
        String password=et_password.getText().toString().trim();
        if(StringUtil.isEmpty(loginName)||StringUtil.isEmpty(password)){
            ToastUtil.show(context, "用户名或密码不能为空！");
            return;
        }
        showProgressDialog("登录中...");
        UserApi.login(context, loginName, password, new AMessageCallBack() {
            @Override
            public void onSuccess(AMessageReply message) {
                // The dialog is closed first on both success and failure.
                closeProgressDialog();
                UserResponse response=message.getItems(UserResponse.class);
                // A null reply leaves the user on this screen with no message.
                if(response!=null){
                    NewsManager.get().setLoginUser(response.getUser());
                    // Tells a caller that started this screen for a result that login succeeded.
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(int result_code, String error, Throwable t) {
                closeProgressDialog();
                // Falls back to a wrong-name-or-password message when the server gives no error
                // text.
                if(StringUtil.isEmpty(error)){
                    error="用户名或密码错误！";
                }
                ToastUtil.show(context, error);
            }
        });
    }

}
