/*
 * Drives a registration screen that checks a phone number, SMS code, image captcha, matching
 * passwords and an optional numeric referral code, then posts them to the registration endpoint.
 * All network replies come back through one Handler, told apart by message code: 18 for the SMS
 * code request, 17 for registration and 35 for the sign-in points call. The calls must run in
 * order: the SMS reply stores its message id in sms, which registration sends with the code. A
 * successful registration stores UserId, which getSign then uses.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.albenia.newspaper.R;
import com.albenia.newspaper.app.BaseActivity;
import com.albenia.newspaper.util.Code;
import com.albenia.newspaper.util.CountDownButtonHelper;
import com.albenia.newspaper.util.HttpUrls;
import com.albenia.newspaper.util.MyUtils;
import com.albenia.newspaper.util.SaveUtils;
import com.albenia.newspaper.util.VolleyUtils;

import com.android.volley.Request;
import java.util.Random;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles every click on this screen through onClick, choosing the branch by view id.
 */
public class ResigerActivity extends BaseActivity implements View.OnClickListener {
	private EditText edit_name, edit_yanzheng, edit_password1, edit_password2,
			edit_tjm;

	private Button btn_commit;
	private TextView btn_yanzheng;
	private LinearLayout back, lin_ok, lin_reg, lin_bg_cor;;
	private TextView tv_title;
	private String token;
	private CheckBox checkbox;
	/**
	 * UserId is filled only from a successful registration reply and is read by getSign.
	 */
	private String uid, UserId;

	// 获取验证码
	private String sms;

	// 图形验证码
	private String realCode, code = "--";
	private ImageView iv_showCode;
	private EditText et_phoneCodes;

	/**
	 * Holds the errmessage text from an SMS code reply that carries errcode.
	 */
	String  meg_code;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resiger);
		// setlisten must run after initView, because it uses the back and lin_ok views that
		// initView looks up.
		initView();
		setlisten();
		uid = SaveUtils.getUserId(this);
		states = SaveUtils.getIsDay(this);

	}

	public void initView() {

		lin_reg=(LinearLayout) findViewById(R.id.lin_reg);
		lin_bg_cor=(LinearLayout) findViewById(R.id.lin_bg_cor);
		
		// 图形验证码
		iv_showCode = (ImageView) findViewById(R.id.iv_showCode);
		
		et_phoneCodes = (EditText) findViewById(R.id.et_phoneCodes);
		// realCode is read right after the bitmap is drawn and stored in lowercase, so later
		// checks lowercase the user's input and ignore case.
		iv_showCode.setImageBitmap(Code.getInstance().createBitmap());

		// 模拟生成的验证码用来验证输入是否正确
		realCode = Code.getInstance().getCode().toLowerCase();

		// 设置监听按钮
		iv_showCode.setOnClickListener(this);

		checkbox = (CheckBox) findViewById(R.id.checkbox);
		back = (LinearLayout) findViewById(R.id.back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("注册");
		btn_commit = (Button) findViewById(R.id.btn_commit);
		btn_commit.setOnClickListener(this);
		btn_yanzheng = (TextView) findViewById(R.id.btn_yanzheng);
		btn_yanzheng.setOnClickListener(this);
		edit_name = (EditText) findViewById(R.id.edit_name);
		edit_yanzheng = (EditText) findViewById(R.id.edit_yanzheng);
		edit_password1 = (EditText) findViewById(R.id.edit_password1);
		edit_password2 = (EditText) findViewById(R.id.edit_password2);
		edit_tjm = (EditText) findViewById(R.id.edit_tjm);
		lin_ok = (LinearLayout) findViewById(R.id.lin_ok);
		
		
		// A value of "1" gives the light background and "2" the dark one; any other value keeps
		// the layout's defaults.
		if (states.equals("1")) {
			lin_reg.setBackgroundColor(Color.parseColor("#f8f8f8"));

			Drawable btnDrawable2 = getResources()
					.getDrawable(R.drawable.corners);
			lin_bg_cor.setBackgroundDrawable(btnDrawable2);
			
		} else if (states.equals("2")) {
			lin_reg.setBackgroundColor(Color.parseColor("#181818"));

			Drawable btnDrawable2 = getResources().getDrawable(
					R.drawable.corners_black);
			lin_bg_cor.setBackgroundDrawable(btnDrawable2);
		}
	}

	public void setlisten() {
		back.setOnClickListener(this);
		lin_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_commit:
			if (MyUtils.isNetworkAvailable(this)) {
				// Checks run in a fixed order, and the first one that fails shows its toast and
				// returns. The referral code is optional, since an empty string passes both digit
				// patterns.
				if (!(MyUtils.HasString(edit_name.getText().toString()))
						|| (!MyUtils.HasString(edit_password1.getText().toString()))
						|| (!MyUtils.HasString(edit_password2.getText()
								.toString()))) {
					MyUtils.ShowToast(this, "请填写完整的信息");
					return;
				} else if (!MyUtils.isPhoneNumberValid(edit_name.getText()
						.toString())) {
					MyUtils.ShowToast(this, "手机号码错误");
					return;

				} else if (!MyUtils.HasString(edit_yanzheng.getText()
						.toString())) {
					MyUtils.ShowToast(this, "请输入验证码");
					return;

				} else if (!et_phoneCodes.getText().toString().toLowerCase()
						.equals(realCode)) {
					Toast.makeText(this, "图形验证码错误", Toast.LENGTH_SHORT)
							.show();
					return;

				} else if (!Pattern
						.compile("[0-9]*")
						.matcher(edit_tjm.getText().toString()).matches()) {
					MyUtils.ShowToast(this, "邀请码只允许为数字");
					return;
				} else if (!Pattern
						.compile("^\\d{0,11}$")
						.matcher(edit_tjm.getText().toString()).matches()) {
					MyUtils.ShowToast(this, "推荐码过长");
					return;
				} else if (!edit_password1.getText().toString()
						.equals(edit_password2.getText().toString())) {
					MyUtils.ShowToast(this, "两次输入的密码不同，请重新输入");
					return;
				} else if (!checkbox.isChecked()) {
					MyUtils.ShowToast(this, "注册新用户需要同意服务协议");
					return;

				} else {
					// Registration is only sent when every check above passes and the network is
					// available.
					getZhuCe();
				}
			} else {
				MyUtils.ShowToast(this, "网络繁忙，请稍后再试");
			}
			break;
		case R.id.back:
			finish();
			break;

		case R.id.iv_showCode:
			// 点击时更换验证码
			iv_showCode.setImageBitmap(Code.getInstance().createBitmap());
			realCode = Code.getInstance().getCode().toLowerCase();
			Log.v("图形验证码--", "realCode" + realCode);

			break;

		case R.id.btn_yanzheng:
			if (!MyUtils.HasString(edit_name.getText().toString())) {
				MyUtils.ShowToast(this, "请输入手机号");
				return;
			} else if (!MyUtils.isPhoneNumberValid(edit_name.getText()
					.toString())) {// 验证手机号
				MyUtils.ShowToast(this, "请输入正确手机号码");
				return;

			} else if (!MyUtils.HasString(et_phoneCodes.getText().toString())) {
				MyUtils.ShowToast(this, "请输入图形验证码");
				return;

			} else {
				System.out.println("图形码输入----"
						+ et_phoneCodes.getText().toString().toLowerCase());
				System.out.println("图形码----" + realCode);
				if (!et_phoneCodes.getText().toString().toLowerCase()
						.equals(realCode)) {
					Toast.makeText(this, "图形验证码错误", Toast.LENGTH_SHORT)
							.show();
					return;
				}

				else {
					// The countdown starts before getCode's reply arrives, so it runs even if the
					// SMS request fails.
					CountDownButtonHelper helper = new CountDownButtonHelper(
							this, btn_yanzheng, "已发送", 60, 1);
					helper.start();
					getCode();
				}
			}
			break;
			
			case R.id.lin_ok:
				// The agreement page's host comes from the newsapp.server system property, with a
				// fixed default when the property is unset.
				startActivity(new Intent(ResigerActivity.this, TeasingNewsActivity.class).putExtra("showURL", System.getProperty("newsapp.server", "https://eula-host.example") + "/public/share/eula.html"));
				
			break;

		}
	}

	String meg;

	JSONObject obj;

	/**
	 * The code treats arg1 == 1 as success and arg2 as the HTTP status, and obj holds the reply
	 * body as a string.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			try {

				switch (msg.what) {
				case 17: // 注册

					// An errcode field is checked before arg1, so a reply with an error code shows
					// the server message even when arg1 is 1.
					obj = new JSONObject(result);
					// Any reply carrying "errcode" is reported with the server's own message.
					if (obj.has("errcode")) {
						meg = obj.getString("message");
						MyUtils.ShowToast(ResigerActivity.this, meg);
					} else {
						if (msg.arg1 == 1) {
							MyUtils.ShowToast(ResigerActivity.this, "注册成功");
							UserId = obj.getString("UserId");
							// The activity finishes before getSign is called, and the points reply
							// (35) only affects logging.
							finish();
							getSign(); // 签到加积分
							Log.i("TEST1", "result-==-=->" + result);

						} else {
							Log.i("TEST2", "result-==-=->" + result);
							Log.i("TEST", "result-==-=->" + msg.arg2);
							// Status 400 on registration is reported as a duplicate username;
							// every other failure gets the generic busy message.
							if (msg.arg2 == 400) {
								MyUtils.ShowToast(ResigerActivity.this,
										"该用户名已存在");
							} else {
								MyUtils.ShowToast(ResigerActivity.this,
										"网络繁忙，请稍后再试");
							}
						}
					}

					break;
				case 18:
					String result2 = (String) msg.obj;
					System.out.println("获取验证码---" + result);
					JSONObject objcode = new JSONObject(result2);
					if (objcode.has("errcode")) {
						meg_code = objcode.getString("errmessage");
						MyUtils.ShowToast(ResigerActivity.this, meg_code);
					} else {
						if (msg.arg1 == 1) {                                                            
							// Locking the phone field after a successful send keeps the registered
							// number the same as the one the SMS id was issued for.
							edit_name.setFocusable(false);
							// This id is sent later as smsid in getZhuCe. Registration cannot
							// succeed without first requesting a code.
							sms = objcode.getString("smsMessageSid");
							Log.i("获取验证码", "result-==-=->" + result);

						} else {
							if (msg.arg2 == 400) {
								MyUtils.ShowToast(ResigerActivity.this, "网络繁忙，请稍后再试");
							} else {
								MyUtils.ShowToast(ResigerActivity.this, "网络繁忙，请稍后再试");
							}
						}
					}
					break;

				// A points reply with arg1 == 1 shows nothing to the user; a failed one is only
				// logged.
				case 35: // 签到
					if (msg.arg1 == 1) {

					} else {
						Log.i("TEST2", "result-==-=->" + result);
						Log.i("TEST", "result-==-=->" + msg.arg2);
						if (msg.arg2 == 400) {

						}
					}
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	};

	// 注册
	public void getZhuCe() {
		JSONObject json = new JSONObject();
		try {
			json.put("username", edit_name.getText().toString());
			json.put("password", edit_password1.getText().toString());
			json.put("recommendcode", edit_tjm.getText().toString());
			json.put("origin", "app");
			// If no SMS code was requested, sms is still null, and Android's JSONObject.put then
			// leaves the smsid key out of the request.
			json.put("smsid", sms);
			json.put("smscode", edit_yanzheng.getText().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The code 17 routes the reply to the registration branch of handler.
		VolleyUtils.SendHttp_Post(Request.Method.POST, HttpUrls.ZHUCE_URL, json, mQueue,
				handler, 17);

	}

	// 签到加积分
	public void getSign() {
		// scoretype=17 picks the points type; UserId comes from the registration reply handled
		// just before this call.
		String url = HttpUrls.NEW_ADD_SCOREE + "?user_id=" + UserId
				+ "&scoretype=17";
		Log.i("TEST", "url-==-=->" + url);
		VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler, 35);
	}

	public void getCode() {
		// The phone number is joined with "&", which assumes Sms_URL already carries a query
		// string.
		String url = HttpUrls.Sms_URL + "&phone="
				+ edit_name.getText().toString();

		VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler, 18);
		System.out.println("验证码----" + url);

	}
	
	

	/** 验证码生成 */
	public String generateCode(int count) {
		// Builds count random digits, each from nextInt(9) and so from 0 to 8. For example, count
		// 4 might give "3071", and a count of 0 or less returns an empty string.
		StringBuffer sb = new StringBuffer();
		int leng = count;
		Random rd = new Random();//生成随机数的类
		for (int i = 0; i < leng; i++) {
			sb.append(rd.nextInt(9));//从0〜8中随机生成数字
		}
		return new String(sb);//StringBuffer转化为String类
	}

}
