/*
 * Form screen that collects a delivery address, validates it locally and posts it through
 * UserApi.addOrEditAddress to "/user/addAddress". The region is picked in SelectAddressActivity,
 * which is launched with request code 2 and read back in onActivityResult. The isToast flag ties
 * saving to closing: while it is true, every finish() call asks for confirmation in a dialog. Only
 * a successful save clears the flag, so the screen closes and returns RESULT_OK.
 */
package com.albenia.newspaper.ui.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albenia.newspaper.R;
import com.albenia.newspaper.apis.UserApi;
import com.albenia.newspaper.entity.AddressEntity;
import com.albenia.newspaper.ui.base.TBufferActivity;
import com.albenia.newspaper.util.NewsUtil;
import com.albenia.newspaper.util.ToastUtil;
import com.jaltebex.android.netlib.api.AMessageCallBack;
import com.jaltebex.android.netlib.message.AMessageReply;

/**
 * @Title: AddAddressActivity
 * @Package com.albenia.newspaper.ui.mine
 * @Description: 添加新地址
 * 
 */
public class AddAddressActivity extends TBufferActivity {

	private EditText nameEdt;
	private EditText phoneEdt;
	private EditText addressCodeEdt;
	private TextView areaTv;
	private LinearLayout areaLayout;
	private EditText addressEdt;
	private TextView isDefaultTv;
	/**
	 * Request code for the region picker; onActivityResult accepts returned data only for this
	 * value.
	 */
	private final int add_request_code = 2;
	//是否弹退出提示
	private boolean isToast = true;

	@Override
	public void init() {
		setTitle("新建收货地址");
		displayHomeAsUpDirctor();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_address);
	}

	@Override
	public void initView() {
		nameEdt = (EditText) findViewById(R.id.update_address_name);
		phoneEdt = (EditText) findViewById(R.id.update_address_phone);
		addressCodeEdt = (EditText) findViewById(R.id.update_address_code);
		areaTv = (TextView) findViewById(R.id.update_address_area);
		areaLayout = (LinearLayout) findViewById(R.id.update_address_area_layout);
		areaLayout.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						SelectAddressActivity.class);
				// Passes this class's simple name, "AddAddressActivity", under
				// "intent_community_type" together with a title, for the picker to read.
				intent.putExtra("intent_community_type", AddAddressActivity.this.getClass()
	                    .getSimpleName());
				intent.putExtra("intent_community_title", "选择地区");
				startActivityForResult(intent, add_request_code);
			}
		});
		addressEdt = (EditText) findViewById(R.id.update_address_address);

		isDefaultTv = (TextView) findViewById(R.id.update_address_default);
		isDefaultTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// v is isDefaultTv itself, so this toggles its selected state; saveAddress later
				// reads that state as the default-address flag.
				isDefaultTv.setSelected(!v.isSelected());
			}
		});
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the save view's id is handled; clicks on any other id do nothing.
		case R.id.tv_save:
			saveAddress();
			break;
		}
	}

	private void saveAddress() {

		AddressEntity address = new AddressEntity();
		address.setName(nameEdt.getText().toString());
		address.setPhoneNum(phoneEdt.getText().toString());
		address.setPostCode(addressCodeEdt.getText().toString());
		address.setDistrict(areaTv.getText().toString());
		address.setDetailAddress(addressEdt.getText().toString());
		address.setIsDefault(isDefaultTv.isSelected());

		// Checks run in a fixed order and stop at the first failure, so only one toast shows: for
		// example, a one-character name is rejected before the phone is looked at.
		if (address.getName().length() < 2 || address.getName().length() > 15) {
			ToastUtil.show(context, "收货人：2-15字限制");
			return;
		}
		// An empty phone gets its own message here, while the format check runs only after
		// district, detail and post code have passed.
		if (address.getPhoneNum().isEmpty()) {
			ToastUtil.show(context, "手机号不能为空");
			return;
		}
		if (address.getDistrict().isEmpty()) {
			ToastUtil.show(context, "所在区域不能为空");
			return;
		}
		if (address.getDetailAddress().length() < 5
				|| address.getDetailAddress().length() > 60) {
			ToastUtil.show(context, "详细地址字数必须在5至60之间");
			return;
		}
		if (address.getPostCode().length() != 6) {
			ToastUtil.show(context, "国内邮政编码必须为6位数字");
			return;
		}
		// Both conditions must hold: the length must be exactly 11 and NewsUtil.isMobileNO must
		// accept the number.
		if (address.getPhoneNum().length() != 11
				|| !NewsUtil.isMobileNO(address.getPhoneNum())) {
			ToastUtil.show(context, "请输入合法的手机号！");
			return;
		}

		// The progress dialog stays up until one of the two callbacks closes it.
		showProgressDialog("信息提交中...");
		UserApi.addOrEditAddress(context, "/user/addAddress", address,
				new AMessageCallBack() {

					@Override
					public void onSuccess(AMessageReply message) {
						closeProgressDialog();
						ToastUtil.show(context, "添加地址成功！");
						Intent intent = new Intent();
						// RESULT_OK goes back with an empty Intent, so the caller learns only that
						// the save succeeded, not the address itself.
						context.setResult(Activity.RESULT_OK, intent);
						// Must be cleared before finish(), otherwise the overridden finish() would
						// show the discard dialog instead of closing.
						isToast = false;
						context.finish();

					}

					@Override
					public void onFailure(int result_code, String error,
							Throwable throwable) {
						closeProgressDialog();
						// On failure the form stays open and editable, with the server's error
						// message shown.
						ToastUtil.show(context, error);
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picker that returns no data is ignored, and an empty result keeps the previous area
		// text.
		if (data != null) {
			if (requestCode == add_request_code) {
				String result = data.getStringExtra("result");
				if (!result.isEmpty())
					areaTv.setText(result);
			}
		}
	}

	@Override
	public void finish() {
		// While isToast is true, any finish() call, from any caller, turns into a confirmation
		// dialog instead of closing.
		if (isToast) {
			showAlert(context, "您确定放弃已编写的内容吗？");
		} else {
			super.finish();
		}
	}

	/**
	 * Bypasses the override above: calling finish() from the dialog would only open the dialog
	 * again.
	 */
	private void superFinish() {
		super.finish();
	}

	private AlertDialog showAlert(Context context, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(msg);
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Confirming discards the input and closes the screen through superFinish.
						superFinish();

					}
				});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Cancel only dismisses the dialog and leaves the form as it was.
						dialog.dismiss();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();

		return alert;
	}

}
