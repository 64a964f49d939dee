/*
 * Changes the signed-in user's password and then signs the user out. A submit click checks that
 * all three fields are filled and that the new password equals its confirmation, then ChangeInfo2
 * sends a PUT with what code 17. A successful reply triggers tuichudenglu, whose POST comes back
 * with code 20. That second reply broadcasts "change_denglu", opens LoginActivity and clears the
 * saved login state. One Handler serves both replies, and any reply that carries errcode only
 * shows its message.
 */
package com.albenia.newspaper.detailactivity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albenia.newspaper.R;
import com.albenia.newspaper.app.BaseActivity;
import com.albenia.newspaper.util.HttpUrls;
import com.albenia.newspaper.util.MyUtils;
import com.albenia.newspaper.util.SaveUtils;
import com.albenia.newspaper.util.VolleyUtils;

import com.android.volley.Request;
import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the message text of the last reply that contained errcode.
     */
    String meg;
    String errcode;
    private LinearLayout lin_reg;
    private LinearLayout lin_bg_cor;
    private Button btn_commit;
    private EditText edit_pwd0, edit_pwd1, edit_pwd2;
    private LinearLayout back;
    private TextView tv_title;
    private String uid, token;
    String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_change);
        // Must be read before initView, which picks backgrounds by comparing states with "1" and
        // "2".
        states = SaveUtils.getIsDay(ModifyPwdActivity.this);
        initView();
        setlistener();
    }

    public void initView() {
        lin_reg = (LinearLayout) findViewById(R.id.lin_reg);
        lin_bg_cor = (LinearLayout) findViewById(R.id.lin_bg_cor);
        back = (LinearLayout) findViewById(R.id.back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("修改密码");
        btn_commit = (Button) findViewById(R.id.btn_commit);
        btn_commit.setOnClickListener(this);
        edit_pwd0 = (EditText) findViewById(R.id.edit_pwd0);
        edit_pwd1 = (EditText) findViewById(R.id.edit_pwd1);
        edit_pwd2 = (EditText) findViewById(R.id.edit_pwd2);
        // Only "1" and "2" change the backgrounds; any other value keeps the layout's own.
        if (states.equals("1")) {
            lin_reg.setBackgroundColor(Color.parseColor("#f8f8f8"));
            Drawable btnDrawable2 = getResources().getDrawable(
                    R.drawable.corners);
            lin_bg_cor.setBackgroundDrawable(btnDrawable2);
        } else if (states.equals("2")) {
            lin_reg.setBackgroundColor(Color.parseColor("#181818"));
            Drawable btnDrawable2 = getResources().getDrawable(
                    R.drawable.corners_black);
            lin_bg_cor.setBackgroundDrawable(btnDrawable2);
        }
    }

    /**
     * btn_commit already gets its listener in initView, so only back is registered here.
     */
    public void setlistener() {
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                if (MyUtils.HasString(edit_pwd0.getText().toString())
                        && MyUtils.HasString(edit_pwd1.getText().toString())
                        && MyUtils.HasString(edit_pwd2.getText().toString())) {

                    // edit_pwd1 is the new password and edit_pwd2 its confirmation. edit_pwd0 is
                    // passed as the old password, so ChangeInfo2 takes the new password first and
                    // the old one second.
                    if (edit_pwd1.getText().toString()
                            .equals(edit_pwd2.getText().toString()) == true) {
                        ChangeInfo2(edit_pwd1.getText().toString(), edit_pwd0.getText().toString());
                    } else {
                        MyUtils.ShowToast(ModifyPwdActivity.this, "两次输入的密码不同，请重新输入");
                    }
                } else {
                    MyUtils.ShowToast(ModifyPwdActivity.this, "请填写完整的信息");
                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    public void ChangeInfo2(String Password, String OldPassword) {
        // The user id and token from SaveUtils go into the query string, and the user id is sent
        // again in the body.
        String url = HttpUrls.PERSON_PWD_URL+ "&uid="
                + SaveUtils.getUserId(this) + "&token=" + SaveUtils.getToken(this);
        JSONObject json = new JSONObject();
        try {

            json.put("UserId", SaveUtils.getUserId(this));
            json.put("Password", Password);
            json.put("OldPassword", OldPassword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // What code 17 brings the reply back to this class's handler.
        VolleyUtils.SendHttp_Post(Request.Method.PUT, url, json, mQueue, handler,
                17);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // errcode is checked before msg.what, so an error body from either request shows its
            // message and skips both success branches; a reply that is not JSON ends in the catch
            // with no toast.
            String result = (String) msg.obj;
            try {
                JSONObject obj = new JSONObject(result);
                if (obj.has("errcode")) {
                    meg = obj.getString("message");
                    MyUtils.ShowToast(ModifyPwdActivity.this, meg);
                } else {
                    switch (msg.what) {
                        case 17:
                            if (msg.arg1 == 1) {
                                Log.i("TEST","获取修改密码-==-=->"+result);
                                MyUtils.ShowToast(ModifyPwdActivity.this, "修改成功");
                                // Logout is requested here, but the redirect to LoginActivity
                                // happens in case 20.
                                tuichudenglu();
                                finish();
                            } else {
                                if (msg.arg2 == 400) {
                                    MyUtils.ShowToast(ModifyPwdActivity.this, "网络繁忙，请稍后再试");
                                } else {
                                    MyUtils.ShowToast(ModifyPwdActivity.this, "网络繁忙，请稍后再试");
                                }
                            }
                            break;
                        case 20:
                            if (msg.arg1 == 1) {
                                // The same Intent is broadcast and then given a class and started,
                                // so LoginActivity also receives the "change_denglu" action and
                                // the "guangbo" extra.
                                Intent intent = new Intent();
                                intent.setAction("change_denglu");
                                intent.putExtra("guangbo", "denglutuichu");//退出
                                sendBroadcast(intent);
                                intent.setClass(ModifyPwdActivity.this, LoginActivity.class);
                                startActivity(intent);
                                SaveUtils.ClearLoginStates(ModifyPwdActivity.this);
                                SaveUtils.ClearLoginIdStates(ModifyPwdActivity.this);
                                finish();
                            } else {
                                if (msg.arg2 == 400) {
                                    MyUtils.ShowToast(ModifyPwdActivity.this, "网络繁忙，请稍后再试");
                                } else {
                                    MyUtils.ShowToast(ModifyPwdActivity.this, "网络繁忙，请稍后再试");
                                }
                            }
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    };

    public void tuichudenglu() {
        String url = HttpUrls.DENGLLU_TUICHU;
        JSONObject json = new JSONObject();
        try {
            // The stored token is sent under the key "LoginId"; what code 20 routes the reply to
            // the logout branch.
            json.put("LoginId", SaveUtils.getToken(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyUtils.SendHttp_Post(Request.Method.POST, url, json, mQueue, handler,
                20);
    }
}
