/*
 * Registration screen. register reads the nickname, phone, password, confirmation and SMS code,
 * and rejects bad input with a toast. It then sends UserApi.register behind a progress dialog. On
 * success, any user returned becomes the login user and the screen closes. getVerifyCode requests
 * a code for a valid phone and, only on success, starts the 60-second MyCount countdown, which
 * keeps the code button unclickable and shows the seconds left.
 */
package com.albenia.newspaper.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.albenia.newspaper.NewsManager;
import com.albenia.newspaper.R;
import com.albenia.newspaper.apis.UserApi;
import com.albenia.newspaper.entity.response.UserResponse;
import com.albenia.newspaper.ui.base.TBufferActivity;
import com.albenia.newspaper.util.NewsUtil;
import com.albenia.newspaper.util.ToastUtil;
import com.jaltebex.android.netlib.api.AMessageCallBack;
import com.jaltebex.android.netlib.common.AsyncNetResponseHandler;
import com.jaltebex.android.netlib.message.AMessageReply;
import com.jaltebex.android.utility.ActivityUtils;
import com.jaltebex.android.utility.StringUtil;
import com.jaltebex.android.utility.log.LogUtil;

public class RegisterActivity extends TBufferActivity {

    ScrollView parentView;
    private EditText phoneEdt, nameEdt, passwordEdt, confirmEdt, verifyCodeEdt;
    private TextView codeTv;
    MyCount count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

    }

    @Override
    protected void onDestroy() {
        // count is null if init never ran; cancelling stops later onTick and onFinish calls that
        // would touch codeTv.
        if (count != null) {
            count.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void init() {
        setTitle("注册账号");
        displayHomeAsUpDirctor();
        // Sixty seconds in total, ticking every second; the same instance is restarted after each
        // successful code request.
        count = new MyCount(60000, 1000);
    }

    @Override
    public void initView() {
        displayHomeAsUpDirctor();

        phoneEdt = (EditText) findViewById(R.id.register_phone);
        nameEdt = (EditText) findViewById(R.id.register_name);
        passwordEdt = (EditText) findViewById(R.id.register_password);
        confirmEdt = (EditText) findViewById(R.id.register_password_confirm);
        verifyCodeEdt = (EditText) findViewById(R.id.register_verifycode);
        codeTv = (TextView) findViewById(R.id.register_getcode);
        parentView = (ScrollView) findViewById(R.id.parentView);
        initEvent();
    }

    private void initEvent() {
        // Any touch on the scroll view hides the keyboard; returning false leaves the touch
        // unconsumed, so scrolling still works.
        parentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ActivityUtils.hideSoft(phoneEdt, context);
                return false;
            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.registerTv:
                register();
                break;
            case R.id.register_getcode:
                getVerifyCode();
                break;
        }
    }

    /**
     * Shared by register and getVerifyCode; each call overwrites them from the input fields.
     */
    private String nickName, phoneNum, password, pwd, verifyCode;

    private void register() {
        nickName = nameEdt.getText().toString().trim();
        // Unlike the other fields, the phone is not trimmed, so stray spaces make it fail the
        // 11-character check.
        phoneNum = phoneEdt.getText().toString();
        password = passwordEdt.getText().toString().trim();
        pwd = confirmEdt.getText().toString().trim();
        verifyCode = verifyCodeEdt.getText().toString().trim();
        // The verification code is not part of this check; it is tested on its own just before
        // sending.
        if (StringUtil.isEmpty(nickName) || StringUtil.isEmpty(phoneNum)
                || StringUtil.isEmpty(password) || StringUtil.isEmpty(pwd)) {
            ToastUtil.show(context, "填写内容不能为空!");
            return;
        }
        String temp = nickName;
        // Counts the spaces inside the trimmed nickname: "a b c" has length 5, or 3 without
        // spaces, giving 2.
        int cout = nickName.length() - temp.replace(" ", "").length();
        if (cout > 6) {
            ToastUtil.show(context, "请输入合法的昵称！");
        }
        // A nickname longer than 8 characters stops registration here.
        if (nickName.length() > 8) {
            ToastUtil.show(context, "昵称不能超过16位！");
            return;
        }
        if (!password.equals(pwd)) {
            ToastUtil.show(context, "输入密码和确认密码请保持一致！");
            return;
        }
        // The phone must be exactly 11 characters and must also pass NewsUtil.isMobileNO.
        if (phoneNum.length() != 11 || !NewsUtil.isMobileNO(phoneNum)) {
            ToastUtil.show(context, "请输入合法的手机号！");
            return;
        }
        // The allowed range is 6 to 16 inclusive; checking pwd is enough because it already equals
        // password at this point.
        if (pwd.length() < 6 || pwd.length() > 16) {
            ToastUtil.show(context, "密码至少6位,不得超过16位！");
            return;
        }

        if (StringUtil.isEmpty(verifyCode)) {
            ToastUtil.show(context, "请输入验证码！");
        } else {
            // Both callbacks close this dialog.
            showProgressDialog("正在发送信息...");
            UserApi.register(context, nickName, password, phoneNum, verifyCode, new AMessageCallBack() {
                @Override
                public void onSuccess(AMessageReply message) {
                    LogUtil.d(TAG, message.getResponse().toString());
                    closeProgressDialog();
                    ToastUtil.show(context, "注册成功");
                    UserResponse userResponse = message.getItems(UserResponse.class);
                    // The screen finishes even when no user comes back, and the login state is
                    // then left unchanged.
                    if (userResponse != null) {
                        NewsManager.get().setLoginUser(userResponse.getUser());
                    }
                    finish();

                }

                @Override
                public void onFailure(int result_code, String error, Throwable t) {
                    closeProgressDialog();
                    ToastUtil.show(context, "注册失败");
                }
            });

        }
    }

    private void getVerifyCode() {
        phoneNum = phoneEdt.getText().toString();
        if (phoneNum.length() != 11 || !NewsUtil.isMobileNO(phoneNum)) {
            ToastUtil.show(context, "请输入合法的手机号！");
            return;
        }
        // The second argument is 0 here and 1 on the password reset screen.
        UserApi.getVerifyCode(phoneNum, 0, new AsyncNetResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                ToastUtil.show(context, "获取成功，请查看手机短信！");
                // The button stays unclickable until onFinish; a failed request leaves it
                // clickable for another try.
                count.start();
                codeTv.setClickable(false);
            }

            @Override
            public void onFailure(int statusCode, String response, Throwable error) {
                ToastUtil.show(context, "获取验证码失败，请重新获取！");
            }
        });
    }

    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            codeTv.setText("重新获取");
            codeTv.setClickable(true);
            count.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division shows whole seconds left; for example, 45300 ms gives 45.
            codeTv.setText("重新获取(" + millisUntilFinished / 1000 + ")");
        }
    }
}
