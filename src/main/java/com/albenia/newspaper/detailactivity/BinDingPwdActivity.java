/*
 * Final step of binding a phone number: takes the phone, user id, SMS id and code, token and
 * recommend code from intent extras, asks for a password and posts them all. initview reads the
 * extras and themes the page from states, which this class reads but never sets. A reply tagged 17
 * with arg1 of 1 is accepted only if it has code 200 and msg 1; then the returned UserId and
 * LoginId are saved, a score request tagged 35 goes out, a "change_login" broadcast is sent and
 * the screen closes.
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

public class BinDingPwdActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout back, lin_m, lin_bing;
	private TextView tv_title, tv_tubiao;
	private Button btn_commit;
	private EditText edit_pwd, edit_tjm;
	/**
	 * Values carried over from the previous screen, set once in initview and sent by getbangding.
	 */
	private String phone, userid, smsid,smscode, loginId, recommendcode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_binding_pwd);
		initview();
	}

	private void initview() {
		lin_m = (LinearLayout) findViewById(R.id.lin_m);
		lin_bing = (LinearLayout) findViewById(R.id.lin_bing);
		back = (LinearLayout) findViewById(R.id.back);
		back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("绑定手机号");
		btn_commit = (Button) findViewById(R.id.btn_commit_tel);
		btn_commit.setOnClickListener(this);
		edit_pwd = (EditText) findViewById(R.id.edit_password1);

		// A missing extra gives null, and org.json's put removes a key whose value is null, so
		// that key is left out of the request body.
		phone = getIntent().getStringExtra("phone");
		userid = getIntent().getStringExtra("UserId");
		smsid = getIntent().getStringExtra("smsid");
		smscode = getIntent().getStringExtra("smscode");
		loginId = getIntent().getStringExtra("LoginId");
		recommendcode = getIntent().getStringExtra("recommendcode");

		if (states.equals("1")) {
			lin_m.setBackgroundColor(Color.parseColor("#f8f8f8"));
			// 取到资源文件中的图片
			Drawable btnDrawable2 = getResources().getDrawable(
					R.drawable.corners);
			lin_bing.setBackgroundDrawable(btnDrawable2);

		} else if (states.equals("2")) {
			lin_m.setBackgroundColor(Color.parseColor("#181818"));
			// 取到资源文件中的图片
			Drawable btnDrawable2 = getResources().getDrawable(
					R.drawable.corners_black);
			lin_bing.setBackgroundDrawable(btnDrawable2);

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.btn_commit_tel:
			// A password is required; without one nothing is sent.
			if (!MyUtils.HasString(edit_pwd.getText().toString())) {
				MyUtils.ShowToast(BinDingPwdActivity.this, "请输入密码");
				return;
			}
			getbangding();
			break;
		}
	}

	public void getbangding() {
		// bindphone=1, uid and token go in the query string, while the remaining fields go in the
		// JSON body.
		String url = HttpUrls.BANGDING_URL + "&bindphone=" + "1" + "&uid="
				+ userid + "&token=" + loginId;

		JSONObject json = new JSONObject();
	
		
		try {
			json.put("userid", userid);
			json.put("phone", phone);
			json.put("Password", edit_pwd.getText().toString());
			json.put("recommendcode", recommendcode);
			json.put("smsid", smsid);
			json.put("smscode", smscode);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		VolleyUtils.SendHttp_Post(Request.Method.POST, url, json, mQueue, handler, 17);
	}

	public void getSign() {

		// Requests score type 17 for this user with a GET.
		String url = HttpUrls.NEW_ADD_SCOREE + "?" + "user_id=" + userid
				+ "&" + "scoretype=" + "17";
		Log.i("TEST", "绑定url-==-=->" + url);
		// The reply returns to handler under code 35, whose branches only log.
		VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler, 35);

	}

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String result = (String) msg.obj;
			
				switch (msg.what) {
				case 35:
					if (msg.arg1 == 1) {

					} else {
						Log.i("TEST2", "result-==-=->" + result);
						Log.i("TEST", "result-==-=->" + msg.arg2);
						if (msg.arg2 == 400) {

						} else {

						}

					}
					break;

				case 17:

					if (msg.arg1 == 1) {
						
						try {
									JSONObject data = new JSONObject(result);
									// As on the first screen, only code 200 with msg 1 is a binding.
									if (data.optInt("code") != 200 || data.optInt("msg") != 1) {
										MyUtils.ShowToast(BinDingPwdActivity.this, "绑定失败");
										// Leaves the switch, so no score request, broadcast or
										// finish happens and the user stays on this screen.
										break;
									}
									// Throws when there is no "data" object; the catch only
									// prints, and the code after it still requests the score,
									// broadcasts and closes without saving any ids.
									JSONObject jsonData = data.getJSONObject("data");
									 String userid1 = jsonData.optString("UserId");
						             String loginId1 = jsonData.optString("LoginId");
						             // Stores the returned id and token as the logged-in session.
						             SaveUtils.SaveLoginCid(BinDingPwdActivity.this, userid1, loginId1);
									
					            	
								} catch (JSONException e) {
									e.printStackTrace();
								}
							getSign();
							Intent intent = new Intent();
							// Receivers registered for "change_login" are told, with guangbo set
							// to "login", that the login state changed.
							intent.setAction("change_login");
							intent.putExtra("guangbo", "login");
							sendBroadcast(intent);
							
							// finish only schedules the close; the rest of this handler call still
							// runs.
							BinDingPwdActivity.this.finish();
						
						Log.i("TEST", "result-==-=->" + result);
						try {
						// Reads a top-level "username"; if it is absent the exception is printed
						// and nothing else changes.
						String username = (String) new JSONObject(
									result).get("username");

				
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						Log.i("TEST2", "result-==-=->" + result);
						Log.i("TESTPWD", "result-==-=->" + msg.arg2);
						// Both branches show the same busy-network toast.
						if (msg.arg2 == 400) {
							MyUtils.ShowToast(BinDingPwdActivity.this,
									"网络繁忙，请稍后再试");
						} else {
							MyUtils.ShowToast(BinDingPwdActivity.this,
									"网络繁忙，请稍后再试");
						}

					}
					break;
				}
			
		};
	};
}
