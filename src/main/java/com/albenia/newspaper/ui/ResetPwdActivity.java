/*
 * Password reset screen, built like the registration one. register validates the phone, new
 * password, confirmation and SMS code, then calls UserApi.resetUserPWD behind a progress dialog.
 * Success logs out the current login user through NewsManager and closes the screen; failure shows
 * the error text from the callback. getVerifyCode asks for a code with type 1 and starts the
 * 60-second MyCount countdown, which disables the code button until it ends.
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
import com.albenia.newspaper.ui.base.TBufferActivity;
import com.albenia.newspaper.util.NewsUtil;
import com.albenia.newspaper.util.ToastUtil;
import com.jaltebex.android.netlib.api.AMessageCallBack;
import com.jaltebex.android.netlib.common.AsyncNetResponseHandler;
import com.jaltebex.android.netlib.message.AMessageReply;
import com.jaltebex.android.utility.ActivityUtils;
import com.jaltebex.android.utility.StringUtil;
import com.jaltebex.android.utility.log.LogUtil;

public class ResetPwdActivity extends TBufferActivity {

    ScrollView parentView;
    private EditText phoneEdt, passwordEdt, confirmEdt, verifyCodeEdt;
    private TextView codeTv;
    MyCount count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);

    }

    @Override
    protected void onDestroy() {
        // count is null if init never ran; cancelling stops timer callbacks from touching codeTv
        // after destruction.
        if (count != null) {
            count.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void init() {
        setTitle("忘记密码");
        displayHomeAsUpDirctor();
        // Sixty seconds in total, ticking every second; the timer is created once and restarted
        // after each successful code request.
        count = new MyCount(60000, 1000);
    }

    @Override
    public void initView() {
        displayHomeAsUpDirctor();

        phoneEdt = (EditText) findViewById(R.id.register_phone);
        passwordEdt = (EditText) findViewById(R.id.register_password);
        confirmEdt = (EditText) findViewById(R.id.register_password_confirm);
        verifyCodeEdt = (EditText) findViewById(R.id.register_verifycode);
        codeTv = (TextView) findViewById(R.id.register_getcode);
        parentView = (ScrollView) findViewById(R.id.parentView);
        initEvent();
    }

    private void initEvent() {
        // Touches on the scroll view hide the keyboard and, because false is returned, still let
        // it scroll.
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
            // The reset button uses the registerTv id, so a click runs register, which performs
            // the reset.
            case R.id.registerTv:
                register();
                break;
            case R.id.register_getcode:
                getVerifyCode();
                break;
        }
    }

    private String phoneNum, password, pwd, verifyCode;

    /**
     * Only emptiness, matching passwords and phone format are checked; there is no nickname and no
     * length range on the new password.
     */
    private void register() {
        // The phone is not trimmed, so surrounding spaces make it fail the 11-character check.
        phoneNum = phoneEdt.getText().toString();
        password = passwordEdt.getText().toString().trim();
        pwd = confirmEdt.getText().toString().trim();
        verifyCode = verifyCodeEdt.getText().toString().trim();
        // All four fields, including the code, must be non-empty.
        if (StringUtil.isEmpty(phoneNum)
                || StringUtil.isEmpty(password) || StringUtil.isEmpty(pwd) || StringUtil.isEmpty(verifyCode)) {
            ToastUtil.show(context, "填写内容不能为空!");
            return;
        }
        if (!password.equals(pwd)) {
            ToastUtil.show(context, "新密码和确认密码请保持一致！");
            return;
        }
        // The phone must be exactly 11 characters and also pass NewsUtil.isMobileNO.
        if (phoneNum.length() != 11 || !NewsUtil.isMobileNO(phoneNum)) {
            ToastUtil.show(context, "请输入合法的手机号！");
            return;
        }
        if (StringUtil.isEmpty(verifyCode)) {
            ToastUtil.show(context, "请输入验证码！");
        } else {
            showProgressDialog("正在发送信息...");
            UserApi.resetUserPWD(context, password, phoneNum, verifyCode, new AMessageCallBack() {
                @Override
                public void onSuccess(AMessageReply message) {
                    LogUtil.d(TAG, message.getResponse().toString());
                    closeProgressDialog();
                    ToastUtil.show(context, "密码修改成功");
                    // After a reset the stored login is cleared, so the app is logged out before
                    // this screen closes.
                    NewsManager.get().logout();
                    finish();

                }

                @Override
                public void onFailure(int result_code, String error, Throwable t) {
                    closeProgressDialog();
                    // Shows the callback's error string as given instead of a fixed message.
                    ToastUtil.show(context, error);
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
        // Type 1 here, versus 0 on the registration screen.
        UserApi.getVerifyCode(phoneNum, 1, new AsyncNetResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                ToastUtil.show(context, "获取成功，请查看手机短信！");
                // The countdown starts only on success; a failed request leaves the button
                // clickable.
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
            // Integer division gives whole seconds left; for example, 45300 ms shows 45 followed
            // by an s.
            codeTv.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
        }
    }
}
