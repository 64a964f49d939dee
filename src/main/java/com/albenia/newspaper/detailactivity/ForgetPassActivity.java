/*
 * Runs the password-recovery flow in two requests that share one Handler. First the typed image
 * code is compared, ignoring case, with realCode; only on a match is an SMS code requested (what
 * 18), and the returned smsMessageSid is kept in sms. Submitting checks the form and sends a PUT
 * with the phone, the new password, the SMS code and sms (what 17). The handler shows the server's
 * errmessage whenever the reply has errcode; otherwise it acts on msg.what.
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
import com.albenia.newspaper.util.VolleyUtils;

import com.android.volley.Request;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title:ForgetPassActivity 
 * Description:找回密码页  输入手机号和两次新密码   获取验证码   
 * 两次新密码相同    并且填写了验证码    则提交
 * 此时上传的数据       手机号、第二次输入的新密码、验证码和短信的id
 */
public class ForgetPassActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout back;
	private TextView tv_title;
	private Button btn_commit;
	private EditText edit_name;
	private EditText edit_password1;
	private EditText edit_password2;
	private String sms;
	private EditText edit_yanzheng;
	private TextView btn_yanzheng;
	private ImageView iv_showCode;
	private LinearLayout lin_fog;
	private LinearLayout lin_fog2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpass);
		initView();
	}

	private EditText et_phoneCodes; // 图形验证码输入框
	/**
	 * Kept in lower case. The typed image code is compared without regard to case.
	 */
	private String realCode;

	public void initView() {
		lin_fog = (LinearLayout) findViewById(R.id.lin_fog);
		lin_fog2 = (LinearLayout) findViewById(R.id.lin_fog2);
		iv_showCode = (ImageView) findViewById(R.id.iv_showCode);
		et_phoneCodes = (EditText) findViewById(R.id.et_phoneCodes);
		// The image and realCode are refreshed together, here and on each tap of the image, so the
		// text the user compares against is for the image on screen.
		iv_showCode.setImageBitmap(Code.getInstance().createBitmap());
		realCode = Code.getInstance().getCode().toLowerCase();
		iv_showCode.setOnClickListener(this);
		back = (LinearLayout) findViewById(R.id.back);
		back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("找回密码");
		btn_commit = (Button) findViewById(R.id.btn_commit);
		btn_commit.setOnClickListener(this);
		btn_yanzheng = (TextView) findViewById(R.id.btn_yanzheng);
		btn_yanzheng.setOnClickListener(this);
		edit_name = (EditText) findViewById(R.id.edit_name);
		edit_password1 = (EditText) findViewById(R.id.edit_password1);
		edit_password2 = (EditText) findViewById(R.id.edit_password2);
		edit_yanzheng = (EditText) findViewById(R.id.edit_yanzheng);

		// states comes from BaseActivity. "1" gives a light grey page with the corners drawable,
		// "2" gives a near-black page with corners_black, and other values leave the layout
		// unchanged.
		if (states.equals("1")) {
			lin_fog.setBackgroundColor(Color.parseColor("#f8f8f8"));
			Drawable btnDrawable2 = getResources().getDrawable(
					R.drawable.corners);
			lin_fog2.setBackgroundDrawable(btnDrawable2);
		} else if (states.equals("2")) {
			lin_fog.setBackgroundColor(Color.parseColor("#181818"));
			Drawable btnDrawable2 = getResources().getDrawable(
					R.drawable.corners_black);
			lin_fog2.setBackgroundDrawable(btnDrawable2);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_commit:// 提交
			// Checks run in order and the first failure only shows a toast. Phone, password1 and
			// password2 must all be filled, then the phone must be valid, then the SMS code
			// filled, then the passwords equal. For example, "abc1" and "abc2" stop at the
			// mismatch toast, and no request is sent.
			if (MyUtils.HasString(edit_name.getText().toString())
					&& MyUtils.HasString(edit_password1.getText().toString())
					&& MyUtils.HasString(edit_password2.getText().toString())) {

				if (!MyUtils.isPhoneNumberValid(edit_name.getText().toString())) {
					MyUtils.ShowToast(this, "手机号码错误");
				} else if (!MyUtils.HasString(edit_yanzheng.getText()
						.toString())) {
					MyUtils.ShowToast(this, "请输入验证码");
				} else if (!edit_password1.getText().toString()
						.equals(edit_password2.getText().toString())) {
					MyUtils.ShowToast(this, "两次输入的密码不同，请重新输入");
				} else {
					// By this point both password fields match, so sending edit_password2 sends
					// the password the user typed twice.
					ChangeInfo2(edit_name.getText().toString(), edit_password2
							.getText().toString());
				}

			} else {
				MyUtils.ShowToast(this, "请填写完整的信息");
			}
			break;
		case R.id.back:// 返回
			finish();
			break;
		case R.id.iv_showCode: // 图形验证码
			iv_showCode.setImageBitmap(Code.getInstance().createBitmap());
			realCode = Code.getInstance().getCode().toLowerCase();
			// This logs the expected image code in plain text every time it is refreshed.
			Log.v("图形验证码--", "realCode" + realCode);
			break;
		case R.id.btn_yanzheng:// 获取短信验证码
			if (!MyUtils.HasString(edit_name.getText().toString())) {
				MyUtils.ShowToast(this, "请输入手机号");
			} else if (!MyUtils.isPhoneNumberValid(edit_name.getText()
					.toString())) {
				MyUtils.ShowToast(this, "请输入正确手机号码");
			} else if (!MyUtils.HasString(et_phoneCodes.getText().toString())) {
				MyUtils.ShowToast(this, "请输入图形验证码");
			} else if (!et_phoneCodes.getText().toString().equalsIgnoreCase(realCode)) {
				Toast.makeText(this, "图形验证码错误", Toast.LENGTH_SHORT).show();
			} else {
				// The countdown starts before the request is sent, so the button shows its
				// countdown whether or not the SMS request succeeds.
				CountDownButtonHelper CountDown = new CountDownButtonHelper(
						ForgetPassActivity.this, btn_yanzheng, "已发送", 60, 1);
				CountDown.start();
				getCode();
			}

			break;
		}
	}

	/**
	 * This Handler is created as a field while the activity is built on the main thread, so
	 * replies are handled there and can touch views. A body that is not JSON is only printed, and
	 * the user sees no toast.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String result = (String) msg.obj;
			System.out.println("数据---->" + result);
			try {
				obj = new JSONObject(result);
				if (obj.has("errcode")) {
					meg = obj.getString("errmessage");
					MyUtils.ShowToast(ForgetPassActivity.this, meg);
				} else {
					switch (msg.what) {
					case 17:
						// arg1 == 1 is treated as success. Any other value shows the same
						// busy-network toast, whether arg2 is 400 or not.
						if (msg.arg1 == 1) {
							Log.i("TEST", "获取修改个人信息-==-=->" + result);
							MyUtils.ShowToast(ForgetPassActivity.this, "修改成功");
							finish();
						} else {
							if (msg.arg2 == 400) {
								MyUtils.ShowToast(ForgetPassActivity.this,
										"网络繁忙，请稍后再试");
							} else {
								MyUtils.ShowToast(ForgetPassActivity.this,
										"网络繁忙，请稍后再试");
							}

						}
						break;

					case 18:
						if (msg.arg1 == 1) {
							// After a code is sent, the phone field can no longer be focused, so
							// the number stays tied to the stored sms id.
							edit_name.setFocusable(false);
							sms = obj.getString("smsMessageSid");
							Log.i("获取验证码", "result-==-=->" + result);
						} else {
							if (msg.arg2 == 400) {
								MyUtils.ShowToast(ForgetPassActivity.this,
										"网络繁忙，请稍后再试");
							} else {
								MyUtils.ShowToast(ForgetPassActivity.this,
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
	String meg;
	JSONObject obj;

	// 获取验证码
	public void getCode() {
		// The phone text is appended to the query string as typed, and the reply comes back
		// through the handler as what 18.
		String url = HttpUrls.Sms_URL + "&phone="
				+ edit_name.getText().toString();
		VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler, 18);
	}

	// 找回密码
	public void ChangeInfo2(String Username, String Password) {
		String url = HttpUrls.PERSON_INFOR_URL + "&token=YOUR_API_TOKEN";
		JSONObject json = new JSONObject();
		try {
			json.put("UserName", edit_name.getText().toString());
			json.put("Password", edit_password2.getText().toString());
			json.put("smscode", edit_yanzheng.getText().toString());
			// If no SMS code was ever requested, sms is null; JSONObject.put with a null value
			// leaves smsid out of the body.
			json.put("smsid", sms);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The reply comes back as what 17; on success the handler shows a toast and finishes the
		// activity.
		VolleyUtils.SendHttp_Post(Request.Method.PUT, url, json, mQueue, handler, 17);
	}
}
