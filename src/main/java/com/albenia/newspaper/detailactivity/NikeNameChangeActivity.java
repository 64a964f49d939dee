/*
 * Lets the user change their nickname and sends it to the server as a profile update. The edit box
 * is prefilled from the "name" intent extra, and the commit button sends only the new nickname.
 * The reply goes to the shared Handler. If the server accepts it, the handler asks for points,
 * saves the name locally through SaveUtils and closes the screen. The fields meg and errcode hold
 * the last error reply that the handler parsed.
 */
package com.albenia.newspaper.detailactivity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.albenia.newspaper.R;
import com.albenia.newspaper.app.BaseActivity;
import com.albenia.newspaper.util.HttpUrls;
import com.albenia.newspaper.util.MyUtils;
import com.albenia.newspaper.util.SaveUtils;
import com.albenia.newspaper.util.VolleyUtils;

import com.android.volley.Request;
import org.json.JSONException;
import org.json.JSONObject;

public class NikeNameChangeActivity extends BaseActivity implements View.OnClickListener {
	private Button btn_commit;
	private EditText edit_name;
	int REQUESTCODE = 100;
	private LinearLayout back;
	private TextView tv_title;
	String name;
	/**
	 * Set only by the handler when a reply carries an "errcode" key, and overwritten by each such
	 * reply.
	 */
	String meg;
	String errcode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nike_name_change);
		initView();
		setlistener();
	}

	public void initView() {
		back = (LinearLayout) findViewById(R.id.back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("修改昵称");
		btn_commit = (Button) findViewById(R.id.btn_commit);
		btn_commit.setOnClickListener(this);

		name = getIntent().getStringExtra("name");
		edit_name = (EditText) findViewById(R.id.edit_name);
		edit_name.setText(name);
	}

	public void setlistener() {
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_commit:
			// An empty field is rejected here, so no request is sent for it.
			if (!MyUtils.HasString(edit_name.getText().toString())) {
				MyUtils.ShowToast(this, "请输入要改的名字");
			} else {
				// Only the nickname is passed. The other arguments are null, and org.json drops a
				// key that is put with a null value, so the body ends up as just UserId and
				// UserNeekName.
				ChangeInfo2(edit_name.getText().toString(), null, null, null,
						null);
			}
			break;
		case R.id.back:
			finish();
			break;
		}
	}

	/**
	 * Both requests post to this handler. what 17 is the profile update and 33 is the follow-up
	 * points request. Any reply containing "errcode" skips the switch: only "500" shows its
	 * errmsg, and other codes are dropped silently. A reply that is not JSON ends in the catch,
	 * which shows a failure message only for the profile update.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			System.out.println("返回的---"+result);
			
			JSONObject obj;
			try {
				obj = new JSONObject(result);
				if(obj.has("errcode")){
					meg = obj.getString("errmsg");
					errcode = obj.getString("errcode");
					if(errcode.equals("500")){
						Toast toast=Toast.makeText(NikeNameChangeActivity.this,meg, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						return;
					}
					
				}else{
			// Reached only for replies without an "errcode" key.
			switch (msg.what) {
			case 17:
				if (msg.arg1 == 1) {
					Log.i("TEST", "修改名字返回-==-=->" + result);
					// The points request goes out before finish(). Its reply still arrives at this
					// handler, which reacts only if it failed.
					getSign();
					MyUtils.ShowToast(NikeNameChangeActivity.this, "修改成功");
					// The new name is stored locally only after the server has accepted the
					// update.
					SaveUtils.SaveUserName(NikeNameChangeActivity.this,
							edit_name.getText().toString());
					finish();
				} else {
					if (msg.arg2 == 400) {
						MyUtils.ShowToast(NikeNameChangeActivity.this,
								"网络繁忙，请稍后再试");
					} else {
						MyUtils.ShowToast(NikeNameChangeActivity.this,
								"网络繁忙，请稍后再试");
					}
				}

				break;
			case 33:
				// A successful points reply gets no toast or log here.
				if (msg.arg1 != 1) {
					Log.i("TEST名称", "result-==-=->" + result);
					Log.i("TEST", "result-==-=->" + msg.arg2);
					if (msg.arg2 == 400) {
						MyUtils.ShowToast(NikeNameChangeActivity.this,
								"网络繁忙，请稍后再试");
					} else {
						MyUtils.ShowToast(NikeNameChangeActivity.this,
								"网络繁忙，请稍后再试");
					}
				}
				break;

			}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Unparseable replies are reported only for the profile update. A bad points reply
				// just prints the stack trace.
				if (msg.what == 17) {
					MyUtils.ShowToast(NikeNameChangeActivity.this,
							"网络繁忙，请稍后再试");
				}
			}
		}
	};

	/**
	 * 
	 * 上传数据 修改个人信息
	 * */
	public void ChangeInfo2(String UserNeekName, String Sex, String Phone,
			String Display, JSONObject address) {
		// Appends uid and token with "&", so PERSON_INFOR_URL must already end in a query string.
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
			// Every null value put above removes its key. For example, for "Tom" the JSON is
			// {"UserId":…, "UserNeekName":"Tom"}.
			json.put("Address", address);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Sent with the PUT method even though the helper is named SendHttp_Post. The reply comes
		// back to handler tagged with what 17.
		VolleyUtils.SendHttp_Post(Request.Method.PUT, url, json, mQueue,
				handler, 17);
	}
	
	/**
	 * 修改昵称成功后请求加积分
	 * */
	public void getSign() {
		// Unlike the profile update, this URL carries the user id but no token.
		String url = HttpUrls.NEW_ADD_SCOREE + "?user_id="
				+ SaveUtils.getUserId(this) + "&scoretype=11";
		Log.i("TEST", "修改昵称url-==-=->" + url);
		VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue,
				handler, 33);
	}
	
}
