/*
 * Binds a phone number to the account whose user id and token arrive in the launching intent. The
 * user first passes a locally drawn picture code to request an SMS code (request 18). Every server
 * reply goes through the one shared handler, which stores the SMS id and registration state from
 * it. Committing checks the form, then takes one of two paths. It either verifies the SMS code
 * (request 19) and hands off to a password screen, or binds directly (request 17), saving the
 * returned login and broadcasting a change_login action.
 */
package com.albenia.newspaper.detailactivity;

import android.annotation.SuppressLint;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机号界面
 * 
 */
public class BindingActivity extends BaseActivity implements View.OnClickListener{
	
	private LinearLayout back;
	private TextView tv_title;
	private LinearLayout lin_bing,lin_m;
	private CheckBox checkbox;
	private Button btn_commit;
	private TextView btn_yanzheng;
	private TextView tv_bang,tv_bang2;
	private EditText edit_name;//手机号
	private EditText edit_tjm;	//推荐码
	private EditText edit_yanzheng;//验证码
	private ImageView iv_showCode;//图形验证码
	private EditText et_phoneCodes;

	/**
	 * Last reply parsed by the handler; cases 17 and 19 read their result fields from it rather
	 * than parsing again.
	 */
	JSONObject obj;
	private String sms;	//验证码id
	private String phoneRegistState;	//验证状态
	/**
	 * The msg field of the bind reply; together with code 200, a value of 1 means the bind took
	 * effect.
	 */
	int meeg;
	/**
	 * 用户Id
	 */
	private String UserId;
	/**
	 * Token
	 */
	private String LoginId;
	/**
	 * The res field of the verify reply; 1 means the typed SMS code is valid.
	 */
	private int res;
	/**
	 * Lower-cased text of the picture code currently on screen, compared against the lower-cased
	 * input.
	 */
	private String realCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_binding_tel);
		
		initview();
	}
	private void initview() {
		lin_m=(LinearLayout) findViewById(R.id.lin_m);
		lin_bing=(LinearLayout) findViewById(R.id.lin_bing);
		
		iv_showCode = (ImageView) findViewById(R.id.iv_showCode);
		et_phoneCodes = (EditText) findViewById(R.id.et_phoneCodes);

		edit_tjm=(EditText) findViewById(R.id.edit_tjm);
		// Draw a fresh picture code and keep its text in lower case so the comparison ignores
		// case; a code drawn as aB3d is matched by typing AB3D.
		iv_showCode.setImageBitmap(Code.getInstance().createBitmap());
		realCode = Code.getInstance().getCode().toLowerCase();
		
		iv_showCode.setOnClickListener(this);
		

		
		back=(LinearLayout) findViewById(R.id.back);
		back.setOnClickListener(this);
		tv_title=(TextView) findViewById(R.id.tv_title);
		tv_title.setText("绑定手机号");
		checkbox=(CheckBox) findViewById(R.id.checkbox);
		btn_commit=(Button) findViewById(R.id.btn_commit_tel);
		
		btn_commit.setOnClickListener(this);
		btn_yanzheng=(TextView) findViewById(R.id.btn_yanzheng);
		btn_yanzheng.setOnClickListener(this);

		tv_bang=(TextView) findViewById(R.id.tv_bang);
		tv_bang2=(TextView) findViewById(R.id.tv_bang2);
		tv_bang.setOnClickListener(this);
		tv_bang2.setOnClickListener(this);
		
		edit_name=(EditText) findViewById(R.id.edit_name);
		edit_yanzheng=(EditText) findViewById(R.id.edit_yanzheng);
		
		// Both extras are sent as uid and token in request URLs and forwarded to the password
		// screen.
		UserId=getIntent().getStringExtra("UserId");
		LoginId=getIntent().getStringExtra("LoginId");
		
		
		
		// states comes from BaseActivity: 1 picks the light background and rounded frame, 2 the
		// dark ones, and any other value keeps the layout defaults.
		if(states.equals("1")){
			lin_m.setBackgroundColor(Color.parseColor("#f8f8f8"));
			Drawable btnDrawable2 = getResources().getDrawable(R.drawable.corners);
			lin_bing.setBackgroundDrawable(btnDrawable2);
		}else if(states.equals("2")){
			lin_m.setBackgroundColor(Color.parseColor("#181818"));
			Drawable btnDrawable2 = getResources().getDrawable(R.drawable.corners_black);
			lin_bing.setBackgroundDrawable(btnDrawable2);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			// Checks run in order, and the first failure shows its toast and returns: agreement
			// box, phone format, phone present, digits-only invite code, SMS code present, picture
			// code, then a stored SMS id.
			case R.id.btn_commit_tel:
				//手机号
				if(!checkbox.isChecked()){
					MyUtils.ShowToast(BindingActivity.this, "绑定手机号需要同意服务协议");
					return;
				}
				if (!MyUtils.isPhoneNumberValid(edit_name.getText().toString())) {
					MyUtils.ShowToast(BindingActivity.this, "手机号码错误");
					return;
				}
				if (!MyUtils.HasString(edit_name.getText().toString())) {
					MyUtils.ShowToast(BindingActivity.this, "请输入手机号");
					return;
				}else{
							String txt = edit_tjm.getText().toString();
							// [0-9]* also matches the empty string, so a blank invite code passes
							// while 12a is rejected.
							Pattern p = Pattern.compile("[0-9]*");
							Matcher m = p.matcher(txt);
							if (!m.matches()) {
								MyUtils.ShowToast(BindingActivity.this, "邀请码只允许为数字");
								return;
							}
							if (!MyUtils.HasString(edit_yanzheng.getText().toString())) {
								MyUtils.ShowToast(BindingActivity.this, "请输入验证码");
								return;
							}else {
								// 判断输入的图形验证码,是否正确
								if (et_phoneCodes.getText().toString().toLowerCase().equals(realCode)){
									// sms stays null until a handler reply carries smsMessageSid,
									// so committing before the SMS request shows the SMS-code
									// error.
									if(sms!=null){
										// The registration state from the last reply picks the
										// path: 0 verifies the code and moves on to setting a
										// password, 1 binds straight away, and an empty value
										// leaves the tap without effect.
										if (phoneRegistState==null||phoneRegistState.equals("")) {


										}else if (phoneRegistState.equals("0")){
											yanCode();

										}else if (phoneRegistState.equals("1")){
											getbangding();

										}
									}else {
										MyUtils.ShowToast(BindingActivity.this, "验证码错误!");
									}
								}else{
									Toast.makeText(this, "图形验证码错误", Toast.LENGTH_SHORT).show();
								}
							}
					
				}
				
				break;
			case R.id.iv_showCode:
				// 点击切换验证码
				iv_showCode.setImageBitmap(Code.getInstance().createBitmap());
				realCode = Code.getInstance().getCode().toLowerCase();
				Log.v("图形验证码--", "realCode" + realCode);
				break;
			case R.id.btn_yanzheng:
				//获取验证码
				if (!MyUtils.HasString(edit_name.getText().toString())) {
					MyUtils.ShowToast(BindingActivity.this, "请输入手机号");
					return;
				}else{
					if (MyUtils.isPhoneNumberValid(edit_name.getText().toString())){
						if (!MyUtils.HasString(et_phoneCodes.getText().toString())) {
							MyUtils.ShowToast(BindingActivity.this, "请输入图形验证码");
							return;
						}
						// The picture code must match before the SMS request is sent, and the
						// button countdown starts before the request goes out.
						if (et_phoneCodes.getText().toString().toLowerCase().equals(realCode)){
							CountDownButtonHelper mCountDownButtonHelper = new CountDownButtonHelper(
									this, btn_yanzheng, "已发送", 60, 1);
							mCountDownButtonHelper.start();
							getCode();
						}else{
							Toast.makeText(this, "图形验证码错误", Toast.LENGTH_SHORT).show();
						}

					}else{
						MyUtils.ShowToast(BindingActivity.this, "请输入正确手机号码");
					}
				}
				
				break;
			
			// Both links close this screen and open the agreement page in TeasingNewsActivity,
			// with the server base taken from the newsapp.server system property or a built-in
			// default.
			case R.id.tv_bang:
				finish();
				startActivity(new Intent(BindingActivity.this, TeasingNewsActivity.class).putExtra("showURL", System.getProperty("newsapp.server", "https://share.example") + "/public/share/eula.html"));
				break;
			case R.id.tv_bang2:
				finish();
				startActivity(new Intent(BindingActivity.this, TeasingNewsActivity.class).putExtra("showURL", System.getProperty("newsapp.server", "https://share.example") + "/public/share/eula.html"));
				break;

		}
	}
	
	 
	
	/*
	 * 绑定手机号
	 */
	public void getbangding() {
		//请求地址
		String url = HttpUrls.BANGDING_URL+"&bindphone=1&uid="+UserId+"&token="+LoginId;	
		//请求参数
		JSONObject json = new JSONObject();
		// The body pairs the SMS id from the earlier reply with the typed SMS code; Password is
		// sent empty on this path.
		try {
			json.put("userid", UserId);
			json.put("phone", edit_name.getText().toString());//手机
			json.put("recommendcode", edit_tjm.getText().toString());//推荐码
			json.put("Password", "");
			json.put("smsid", sms);
			json.put("smscode", edit_yanzheng.getText().toString());
			
			
		} catch (JSONException e) {		
			e.printStackTrace();
		}	
		System.out.println("绑定e参数---"+json);
		// The reply comes back to handler under what 17.
		VolleyUtils.SendHttp_Post(Request.Method.POST, url, json, mQueue, handler, 17);
	}/*
	 * 获取验证码
	 */
	public void getCode() {
		// The reply is handled as what 18, where the handler takes the SMS id and registration
		// state from it.
		String url = HttpUrls.Sms_URL+"&phone="+edit_name.getText().toString()+"&uid="+UserId;
		VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler, 18);
	}
	
	public void yanCode() {
		// Asks the server to check the typed code against the stored SMS id; the reply is handled
		// as what 19.
		String url = HttpUrls.jiaoyan_Sms_URL+"&smsid="+sms+"&smscode="+edit_yanzheng.getText().toString()+"&sole="+1;
		VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler, 19);
	}
	
	//绑定接口返回的 code
	int code;
	@SuppressLint("HandlerLeak") 
	Handler handler = new Handler() {
		@SuppressLint("ShowToast") 
		public void handleMessage(android.os.Message msg) {
			// msg.obj holds the response text for every request, so the shared fields are
			// refreshed before dispatching on what.
			String result = (String) msg.obj;
			System.out.println("绑定的----"+result);
			// Every reply, whatever request it answers, overwrites sms and phoneRegistState; if
			// smsMessageSid is absent, the JSONException skips both reads and the earlier values
			// stay.
			try {
				obj=new JSONObject(result);
				sms=obj.getString("smsMessageSid");
				phoneRegistState=obj.getString("phoneRegistState");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		
			switch (msg.what) {
			case 17://绑定手机号
				// An arg1 of 1 is treated as a successful reply; otherwise arg2 carries the status
				// and a busy toast is shown.
				if (msg.arg1 == 1) {
					try {
						// If either key is missing, code and meeg keep their values from an
						// earlier reply (0 at first).
						code=obj.getInt("code");
						meeg=obj.getInt("msg");
					} catch (JSONException e1) {
						e1.printStackTrace();
					}

					// Only code 200 with msg 1 counts as bound; code 200 with any other msg shows
					// nothing.
					if (code == 200) {
						if (meeg==1) {
							try {
								JSONObject jsonObject = new JSONObject(result);
								JSONObject jsonData = jsonObject.getJSONObject("data");
								// The server returns the user id and token to keep; these locals
								// shadow the fields and are handed to SaveUtils.
								String UserId = jsonData.optString("UserId");
								String loginId=jsonData.optString("LoginId");

								SaveUtils.SaveLoginCid(BindingActivity.this, UserId, loginId);

							} catch (JSONException e) {
								e.printStackTrace();
							}
							// The change_login broadcast with guangbo set to login tells receivers
							// that the login state changed, and then this screen closes.
							Intent intent=new Intent();
							intent.setAction("change_login");
							intent.putExtra("guangbo", "login");
							sendBroadcast(intent);
							finish();
							Log.i("TEST", "result11-==-=->" + result);
							try {
								JSONObject jsonObject = new JSONObject(result);
								String mobile = (String) jsonObject.get("username");
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					} else {
						MyUtils.ShowToast(BindingActivity.this, "绑定失败");
					}
				} else {
					Log.i("TEST2", "result-==-=->" + result);
					Log.i("TEST", "result-==-=->" + msg.arg2);
					if (msg.arg2 == 400) {
						MyUtils.ShowToast(BindingActivity.this, "网络繁忙，请稍后再试");
					} else {
						MyUtils.ShowToast(BindingActivity.this, "网络繁忙，请稍后再试");
					}
				}
				break;
			
			case 18://获取验证码  
				if(msg.arg1==1){
					// After a successful SMS request the phone field is locked, so the number that
					// received the code is the one submitted.
					edit_name.setFocusable(false);
					Log.i("获取验证码", "result-==-=->" + result);
				}else{
					if (msg.arg2 == 400) {
						MyUtils.ShowToast(BindingActivity.this, "网络繁忙，请稍后再试");
					} else {
						MyUtils.ShowToast(BindingActivity.this, "网络繁忙，请稍后再试");
					}
				}
				break;
				
			case 19:// 验证接口
				if(msg.arg1==1){
					try {
						res=obj.getInt("res");
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					if(res==1){
						// The password screen receives everything it needs to finish binding,
						// including the SMS id and the code just verified.
						Intent intent = new Intent(BindingActivity.this,BinDingPwdActivity.class);
						intent.putExtra("phone",edit_name.getText().toString());
						intent.putExtra("UserId",UserId);
						intent.putExtra("LoginId",LoginId);
						intent.putExtra("smsid",sms);
						intent.putExtra("recommendcode",edit_tjm.getText().toString());
						intent.putExtra("smscode",edit_yanzheng.getText().toString());
						startActivity(intent);
						finish();
					}else{
						MyUtils.ShowToast(BindingActivity.this, "验证码错误!");
						Log.i("校验验证码", "校验result-==-=->" + result);
					}
				}
				else{
					if (msg.arg2 == 400) {
						MyUtils.ShowToast(BindingActivity.this, "网络繁忙，请稍后再试");
					} else {
						MyUtils.ShowToast(BindingActivity.this, "网络繁忙，请稍后再试");
					}
				}
				break;
			default:
				break;
			}
			
		}
	};
}
