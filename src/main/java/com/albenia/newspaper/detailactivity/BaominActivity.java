/*
 * Collects a name, phone number and remark to sign the user up for one item, whose id arrives in
 * the "contentid" intent extra. onCreate reads the day/night setting and that extra before
 * initView and setlistener, because initView themes the page from the setting. A click on the
 * submit button checks the name and phone, then getBaoMing logs a statistics event and posts the
 * fields as JSON with the saved user id and token, tagged 17. handler receives the reply, shows
 * the server's message when it carries "errcode", and closes the screen on success.
 */
package com.albenia.newspaper.detailactivity;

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

import com.android.volley.Request;
import com.baidu.mobstat.StatService;
import com.albenia.newspaper.R;
import com.albenia.newspaper.app.BaseActivity;
import com.albenia.newspaper.util.HttpUrls;
import com.albenia.newspaper.util.MyUtils;
import com.albenia.newspaper.util.SaveUtils;
import com.albenia.newspaper.util.VolleyUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BaominActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout back, lin_m, lin_bao;
	private TextView tv_title;
	private Button bu_baoming;
	/**
	 * states holds the theme setting: "1" selects light colours, "2" dark, and any other value
	 * keeps the layout's own colours.
	 */
	private String states, contentid;
	private EditText edit_name, edit_tel, edit_beizhu;

	/**
	 * Last error message taken from a server reply.
	 */
	String meg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baomin);

		// Must be read before initView, which branches on it.
		states = SaveUtils.getIsDay(this);

		contentid = getIntent().getStringExtra("contentid");
		Log.e("esfiejge", contentid + "---------contentid");
		initView();
		setlistener();
	}

	public void initView() {
		lin_m = (LinearLayout) findViewById(R.id.lin_m);
		lin_bao = (LinearLayout) findViewById(R.id.lin_bao);

		back = (LinearLayout) findViewById(R.id.back);

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("报名主页");

		edit_name = (EditText) findViewById(R.id.edit_name);
		edit_tel = (EditText) findViewById(R.id.edit_tel);
		edit_beizhu = (EditText) findViewById(R.id.edit_beizhu);

		bu_baoming = (Button) findViewById(R.id.bu_baoming);

		if (states.equals("1")) {
			lin_m.setBackgroundColor(Color.parseColor("#f8f8f8"));
			// 取到资源文件中的图片
			Drawable btnDrawable2 = getResources().getDrawable(
					R.drawable.corners);
			lin_bao.setBackgroundDrawable(btnDrawable2);

			tv_title.setTextColor(Color.parseColor("#7d2424"));
		} else if (states.equals("2")) {
			lin_m.setBackgroundColor(Color.parseColor("#181818"));
			// 取到资源文件中的图片
			Drawable btnDrawable2 = getResources().getDrawable(
					R.drawable.corners_black);
			lin_bao.setBackgroundDrawable(btnDrawable2);

			tv_title.setTextColor(Color.parseColor("#ba4343"));

		}

	}

	public void setlistener() {
		back.setOnClickListener(this);
		bu_baoming.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.bu_baoming:
			// Only an empty field is rejected; a name of spaces passes because length counts every
			// character.
			if (edit_name.length() == 0) {
				MyUtils.ShowToast(this, "请填写姓名");
				return;
			}
			if (!MyUtils.isPhoneNumberValid(edit_tel.getText().toString())) {
				MyUtils.ShowToast(this, "请填写正确的手机号");
				return;
			}
			getBaoMing();
			break;
		}
	}

	public void getBaoMing() {
		JSONObject json = new JSONObject();
		try {
			json.put("RegisterName", edit_name.getText().toString());
			json.put("RegisterTel", edit_tel.getText().toString());
			json.put("Remark", edit_beizhu.getText().toString());
			// The saved token is sent under the key "LoginId".
			json.put("UserId", SaveUtils.getUserId(this));
			json.put("LoginId", SaveUtils.getToken(this));
			json.put("ActionId", contentid);
			Log.i("TEST55555", json.get("RegisterName") + "--"
					+ json.getString("RegisterTel") + "--"
					+ json.getString("Remark") + "--"
					+ json.getString("UserId") + "--"
					+ json.getString("ActionId")
					);

		} catch (JSONException e) {
			// A failed put is only printed; the request below is still sent with whatever keys
			// were added.
			e.printStackTrace();
		}
		StatService.onEvent(this, "baoming0001", "在线报名", 1);
		// 17 is the message code the reply comes back with, and the only code handler acts on.
		VolleyUtils.SendHttp_Post(Request.Method.POST, HttpUrls.ACTIVE_BAOMING, json, mQueue,
				handler, 17);
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			try {

				JSONObject obj = new JSONObject(result);

				// Checked before msg.what, so any reply holding "errcode" shows its "message" and
				// nothing else happens.
				if (obj.has("errcode")) {
					meg = obj.getString("message");
					MyUtils.ShowToast(BaominActivity.this, meg);

				} else {
					switch (msg.what) {
					case 17:

						// arg1 of 1 is treated as success: the screen shows a toast and closes.
						if (msg.arg1 == 1) {
							MyUtils.ShowToast(BaominActivity.this, "报名成功");
							BaominActivity.this.finish();

						} else {
							// Both branches show the same busy-network toast.
							if (msg.arg2 == 400) {
								MyUtils.ShowToast(BaominActivity.this,
										"网络繁忙，请稍后再试");
							} else {
								MyUtils.ShowToast(BaominActivity.this,
										"网络繁忙，请稍后再试");
							}
						}
						break;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		};
	};
}
