package com.albenia.newspaper.detailactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.albenia.newspaper.R;
import com.albenia.newspaper.app.BaseActivity;
import com.albenia.newspaper.util.MyUtils;
import com.albenia.newspaper.util.SaveUtils;

/**
 * 个人资料界面. Shows the logged-in user's head image, nickname, phone and introduction as saved
 * locally, and opens the screens that edit them; each edit screen gets the current value in the
 * "name" extra.
 */
public class UserActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout back;
	private TextView tv_title;
	private SimpleDraweeView user_head;
	private RelativeLayout user_name_lin, user_phone_lin, user_infor_lin, user_pwd_lin;
	private TextView user_name, user_phone, user_infor;

	String name;
	String phone;
	String infor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user);
		initView();
		setlistener();
	}

	public void initView() {
		back = (LinearLayout) findViewById(R.id.back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("个人资料");
		user_head = (SimpleDraweeView) findViewById(R.id.user_head);
		user_name_lin = (RelativeLayout) findViewById(R.id.user_name_lin);
		user_phone_lin = (RelativeLayout) findViewById(R.id.user_phone_lin);
		user_infor_lin = (RelativeLayout) findViewById(R.id.user_infor_lin);
		user_pwd_lin = (RelativeLayout) findViewById(R.id.user_pwd_lin);
		user_name = (TextView) findViewById(R.id.user_name);
		user_phone = (TextView) findViewById(R.id.user_phone);
		user_infor = (TextView) findViewById(R.id.user_infor);
	}

	public void setlistener() {
		back.setOnClickListener(this);
		user_name_lin.setOnClickListener(this);
		user_phone_lin.setOnClickListener(this);
		user_infor_lin.setOnClickListener(this);
		user_pwd_lin.setOnClickListener(this);
	}

	/**
	 * The edit screens save their value locally and close, so the profile is read again each time
	 * this screen comes back.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		showUser();
	}

	/**
	 * A value the user edited here wins over the profile PersonalFragment saved from the server,
	 * the same rule PersonalFragment uses for its header.
	 */
	private void showUser() {
		MyUtils.setImage(SaveUtils.getUserHeadurl(this), user_head);

		name = SaveUtils.getUserName(this);
		if (!MyUtils.HasString(name)) {
			name = SaveUtils.getUser(this);
		}
		phone = SaveUtils.getUserPhone(this);
		infor = SaveUtils.getUserDisplay(this);
		if (!MyUtils.HasString(infor)) {
			infor = SaveUtils.getJianjie(this);
		}

		user_name.setText(name);
		user_phone.setText(MyUtils.HasString(phone) ? phone : "未填写");
		user_infor.setText(MyUtils.HasString(infor) ? infor : "未填写");
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.user_name_lin:
			intent.setClass(UserActivity.this, NikeNameChangeActivity.class);
			intent.putExtra("name", name);
			startActivity(intent);
			break;
		case R.id.user_phone_lin:
			intent.setClass(UserActivity.this, PhoneChangeActivity.class);
			intent.putExtra("name", phone);
			startActivity(intent);
			break;
		case R.id.user_infor_lin:
			intent.setClass(UserActivity.this, InforChangeActivity.class);
			intent.putExtra("name", infor);
			startActivity(intent);
			break;
		case R.id.user_pwd_lin:
			intent.setClass(UserActivity.this, ModifyPwdActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
