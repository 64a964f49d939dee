/*
 * Lets the signed-in user edit one text field, sent as "Display", prefilled from the intent extra
 * "name" and coloured by the day/night value from SaveUtils. Tapping commit calls ChangeInfo2,
 * which sends a PUT whose reply comes back to handler as message 17. On success the handler starts
 * getSign (reply as message 33), shows a toast, stores the new text with SaveUtils and closes the
 * screen. Both replies share one Handler, so a reply carrying an "errcode" key is dealt with
 * before msg.what is looked at, and only errcode "500" is shown to the user.
 */
package com.albenia.newspaper.detailactivity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

public class InforChangeActivity extends BaseActivity implements View.OnClickListener{


	private TextView tv_title;
	private LinearLayout back;
	private Button btn_commit;
	private EditText edit_name;

	String name;
	/**
	 * Day/night flag read once in onCreate; "1" and "2" pick the light or dark styling, and any
	 * other value leaves the layout defaults.
	 */
	String states;
	private LinearLayout info_lin;
	private LinearLayout info_lin2;
	/**
	 * Last errmsg and errcode read from a reply; only handleMessage reads or writes them.
	 */
	String meg;
	String  errcode;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_infor_change);

		// Must be read before initView, which calls equals on it to choose the colours.
		states = SaveUtils.getIsDay(this);

		initView();
		setlistener();

	}

	/**
	 * 初始化view
	 */
	public void initView() {

		info_lin = (LinearLayout) findViewById(R.id.info_lin);
		info_lin2 = (LinearLayout) findViewById(R.id.info_lin2);
		back = (LinearLayout) findViewById(R.id.back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("修改个人简介");

		btn_commit = (Button) findViewById(R.id.btn_commit);
		btn_commit.setOnClickListener(this);
		edit_name = (EditText) findViewById(R.id.edit_name);

		 name = getIntent().getStringExtra("name");
		edit_name = (EditText) findViewById(R.id.edit_name);
		edit_name.setText(name);

		if (states.equals("1")) {
			Drawable btnDrawable2 = getResources().getDrawable(R.drawable.corners);
			edit_name.setBackgroundDrawable(btnDrawable2);
			info_lin.setBackgroundColor(Color.parseColor("#fbfaf9"));
			info_lin2.setBackgroundColor(Color.parseColor("#fbfaf9"));
		} else if (states.equals("2")) {
			Drawable btnDrawable2 = getResources().getDrawable(R.drawable.corners_black);
			edit_name.setBackgroundDrawable(btnDrawable2);
			info_lin.setBackgroundColor(Color.parseColor("#181818"));
			info_lin2.setBackgroundColor(Color.parseColor("#181818"));
		}

	}

	/**
	 * 设置监听
	 */
	public void setlistener() {
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.btn_commit:

				// Only the edited text is passed; the other profile values are null, so their keys
				// are left out of the JSON body built in ChangeInfo2.
				ChangeInfo2(null, null, null, edit_name.getText().toString(), null);

				break;
			case R.id.back:
				finish();
				break;
		}
	}



	/**
	 * Builds the PUT body from the given values; org.json drops a key whose put value is null, so
	 * from the commit button the body holds only UserId and Display, e.g.
	 * {"UserId":…,"Display":"new text"}, and an empty field still sends Display as an empty
	 * string.
	 */
	public void ChangeInfo2(String UserNeekName,String Sex,String Phone,String Display,JSONObject json2) {

		// uid and token travel in the query string as well as UserId in the body.
		String url = HttpUrls.PERSON_INFOR_URL+"&uid="+SaveUtils.getUserId( this )+
				"&token="+SaveUtils.getToken( this );
		JSONObject json = new JSONObject(  );
		try {
			json.put("UserId", SaveUtils.getUserId( this ));
			json.put("UserNeekName",UserNeekName);
			json.put("Sex",Sex);
			json.put("Phone",Phone);
			json.put("Display",Display);
			json.put("Address",json2);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The reply is delivered to handler with what = 17.
		VolleyUtils.SendHttp_Post(Request.Method.PUT, url, json, mQueue, handler, 17);
	}

	/**
	 * Sent after a successful save; its reply arrives as message 33, where only a failure shows a
	 * toast.
	 */
	public void getSign(){
		String url = HttpUrls.NEW_ADD_SCOREE + "?user_id=" + SaveUtils.getUserId(this) + "&scoretype=16";
		Log.i("TEST","明细url-==-=->"+url);
		VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler, 33);
	}

	Handler handler = new Handler() {


		public void handleMessage(Message msg) {

			// The reply body is expected as a String. A body that is not JSON throws
			// JSONException, which is caught; only a failed request then shows a toast.
			String result = (String) msg.obj;

			JSONObject j = null;

			try {
				j = new JSONObject( result );

				// The errcode check runs before the switch on msg.what, so a reply with errcode
				// skips the 17 and 33 handling entirely, and any errcode other than "500" passes
				// without feedback.
				if (j.has("errcode") == true) {
					meg = j.getString("errmsg");
					errcode = j.getString("errcode");
					if (errcode.equals("500")) {
						Toast toast = Toast.makeText(InforChangeActivity.this, meg, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
						toast.show();

					}
				} else {

					switch (msg.what) {
						case 17:
							// arg1 == 1 is treated as a successful request; otherwise arg2 is
							// compared with 400 as a status code.
							if (msg.arg1 == 1) {
								Log.i("TEST", "修改个人返回-==-=->"+result );
								// getSign is sent before finish(), so its reply reaches this
								// handler after the screen has closed.
								getSign();
								MyUtils.ShowToast( InforChangeActivity.this, "修改成功" );

								// Stores the text as it is in the field now, not a value read back
								// from the server reply.
								SaveUtils.SaveUserDisplay( InforChangeActivity.this,edit_name.getText().toString() );


								finish();
							} else {
								Log.i("TEST", "修改个人信息返回result-==-=->" + result);
								Log.i("TEST", "修改个人信息返回result-==-=->" + msg.arg2);
								if (msg.arg2 == 400) {
									MyUtils.ShowToast( InforChangeActivity.this, "网络繁忙，请稍后再试" );
								} else {
									MyUtils.ShowToast( InforChangeActivity.this, "网络繁忙，请稍后再试" );

								}


							}
							break;
						case 33:
							// A successful score request needs no action here; only a failure
							// shows a toast.
							if (msg.arg1 != 1) {
								Log.i("TEST简介", "result-==-=->" + result);
								Log.i("TEST", "result-==-=->" + msg.arg2);
								if (msg.arg2 == 400) {
									MyUtils.ShowToast( InforChangeActivity.this, "网络繁忙，请稍后再试" );
								} else {
									MyUtils.ShowToast( InforChangeActivity.this, "网络繁忙，请稍后再试" );
								}
							}
							break;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				if (msg.arg1 != 1) {
					MyUtils.ShowToast( InforChangeActivity.this, "网络繁忙，请稍后再试" );
				}
			}
		}
	};

}
