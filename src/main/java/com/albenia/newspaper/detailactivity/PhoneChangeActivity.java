/*
 * Lets the user change their phone number and sends it as a profile update. The input is prefilled
 * from the "name" intent extra. It must be non-empty and pass MyUtils.isPhoneNumberValid, and then
 * it is sent as a PUT whose body holds only UserId and Phone. The Handler reacts only to what 17.
 * If arg1 is 1 it saves the number through SaveUtils and closes the screen; otherwise it logs the
 * reply and shows a toast.
 */
package com.albenia.newspaper.detailactivity;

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

public class PhoneChangeActivity extends BaseActivity implements View.OnClickListener {
	private Button btn_commit;
	private EditText edit_name;
	private LinearLayout back;
	private TextView tv_title;
	/**
	 * The starting text for the phone field, read from the intent extra keyed "name".
	 */
	String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_change);
		initView();
		setlistener();
	}

	public void initView() {
		back = (LinearLayout) findViewById(R.id.back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("修改手机号");
		btn_commit = (Button) findViewById(R.id.btn_commit);
		btn_commit.setOnClickListener(this);
		edit_name = (EditText) findViewById(R.id.edit_name);
		name = getIntent().getStringExtra("name");
		edit_name.setText(name);
	}

	public void setlistener() {
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_commit:
			// Checked in two steps, so empty input and a malformed number each get their own
			// message.
			if (!MyUtils.HasString(edit_name.getText().toString())) {
				MyUtils.ShowToast(this, "请输入要改的手机号");

			} else {
				if (!MyUtils.isPhoneNumberValid(edit_name.getText().toString())) {
					MyUtils.ShowToast(this, "请输入正确的手机号");
				} else {
					// The number goes in the third argument, Phone, and all other fields stay
					// null.
					ChangeInfo2(null, null, edit_name.getText().toString(),
							null, null);
				}
			}
			break;
		case R.id.back:
			finish();
			break;
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			// Messages with any other what value fall through this switch and are ignored.
			switch (msg.what) {
			case 17:
				if (msg.arg1 == 1) {
					Log.i("TEST", "修改名字返回-==-=->" + result);
					MyUtils.ShowToast(PhoneChangeActivity.this, "修改成功");
					// The phone is stored locally only once the server has accepted it.
					SaveUtils.SaveUserPhone(PhoneChangeActivity.this, edit_name.getText()
							.toString());

					PhoneChangeActivity.this.recreate();

					finish();

				} else {
					Log.i("TEST", "修改名字返回result-==-=->" + result);

					Log.i("TEST", "修改名字返回result-==-=->" + msg.arg2);
					if (msg.arg2 == 400) {
						MyUtils.ShowToast(PhoneChangeActivity.this,
								"网络繁忙，请稍后再试");
					} else {
						MyUtils.ShowToast(PhoneChangeActivity.this,
								"网络繁忙，请稍后再试");
					}
				}

				break;

			}
		}
	};

	/**
	 * 
	 * 上传数据 修改个人信息
	 * */
	public void ChangeInfo2(String UserNeekName, String Sex, String Phone,
			String Display, JSONObject address) {
		// Built the same way as the nickname update: uid and token are appended to a URL that
		// already has a query string.
		String url = HttpUrls.PERSON_INFOR_URL + "&uid="
				+ SaveUtils.getUserId(this) + "&token="
				+ SaveUtils.getToken(this);

		JSONObject json = new JSONObject();
		try {
			json.put("UserId", SaveUtils.getUserId(this));
			json.put("UserNeekName", UserNeekName);
			json.put("Sex", Sex);
			json.put("Phone", Phone);
			json.put("Display", Display);
			// Because org.json removes null-valued keys, the body sent is {"UserId":…, "Phone":…}.
			json.put("Address", address);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyUtils.SendHttp_Post(Request.Method.PUT, url, json, mQueue,
				handler, 17);
	}
}
