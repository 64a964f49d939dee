/*
 * Loads the AddressEntity passed as intent_obj into the add-address form and lets the user change
 * it, picking the area from SelectAddressActivity. The edit or delete is sent through UserApi.
 * init reads the address and sets the title, initView finds the fields and shows the delete
 * button, and initData fills the fields, so init must run before initData. Both requests share one
 * Callback class, differing only in result code and success text.
 */
package com.albenia.newspaper.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.albenia.newspaper.R;
import com.albenia.newspaper.apis.UserApi;
import com.albenia.newspaper.entity.AddressEntity;
import com.albenia.newspaper.entity.response.UpdateAddressResponse;
import com.albenia.newspaper.ui.base.TBufferActivity;
import com.albenia.newspaper.util.NewsUtil;
import com.albenia.newspaper.util.ToastUtil;
import com.jaltebex.android.netlib.api.AMessageCallBack;
import com.jaltebex.android.netlib.message.AMessageReply;

/**
 * Edits or deletes one address (intent_obj) in the add form. A save answers result code 1 with the
 * saved address under updateAddress; a delete answers RESULT_OK (-1).
 */
public class UpdateAddressActivity extends TBufferActivity {
	/**
	 * Request code of the area picker; onActivityResult acts only on replies that carry it.
	 */
	private static final int AREA_REQUEST_CODE = 2;
	private AddressEntity address;
	private EditText nameEdt;
	private EditText phoneEdt;
	private EditText addressCodeEdt;
	private TextView areaTv;
	private EditText addressEdt;
	private TextView isDefaultTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_address);
	}

	@Override
	public void init() {
		setTitle("编辑收货地址");
		displayHomeAsUpDirctor();
		address = (AddressEntity) getIntent().getSerializableExtra("intent_obj");
	}

	@Override
	public void initView() {
		nameEdt = (EditText) findViewById(R.id.update_address_name);
		phoneEdt = (EditText) findViewById(R.id.update_address_phone);
		addressCodeEdt = (EditText) findViewById(R.id.update_address_code);
		areaTv = (TextView) findViewById(R.id.update_address_area);
		addressEdt = (EditText) findViewById(R.id.update_address_address);
		isDefaultTv = (TextView) findViewById(R.id.update_address_default);
		findViewById(R.id.update_address_area_layout).setOnClickListener(this);
		isDefaultTv.setOnClickListener(this);
		// Made visible because this screen edits an address that already exists, so it can be
		// deleted.
		findViewById(R.id.tv_delete).setVisibility(View.VISIBLE);
	}

	@Override
	public void initData() {
		nameEdt.setText(address.getName());
		phoneEdt.setText(address.getPhoneNum());
		addressCodeEdt.setText(address.getPostCode());
		areaTv.setText(address.getDistrict());
		addressEdt.setText(address.getDetailAddress());
		// The default flag is kept as this TextView's selected state, and tapping the view toggles
		// it.
		isDefaultTv.setSelected(address.isDefault());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update_address_area_layout:
			Intent intent = new Intent(context, SelectAddressActivity.class);
			intent.putExtra("intent_community_title", "选择地区");
			startActivityForResult(intent, AREA_REQUEST_CODE);
			break;
		case R.id.update_address_default:
			isDefaultTv.setSelected(!isDefaultTv.isSelected());
			break;
		case R.id.tv_save:
			save();
			break;
		case R.id.tv_delete:
			showProgressDialog("删除中...");
			// RESULT_OK is -1, distinct from the code 1 a save returns, so the caller can tell a
			// delete from an edit.
			UserApi.deleteAddress(context, address.getOid(), new Callback(RESULT_OK, "删除地址成功！"));
			break;
		}
	}

	private void save() {
		// The form is copied into the address before validation, so a rejected phone number still
		// leaves the edits on the object.
		address.setName(nameEdt.getText().toString());
		address.setPhoneNum(phoneEdt.getText().toString());
		address.setPostCode(addressCodeEdt.getText().toString());
		address.setDistrict(areaTv.getText().toString());
		address.setDetailAddress(addressEdt.getText().toString());
		address.setIsDefault(isDefaultTv.isSelected());
		// Only the phone number is checked; empty names or addresses are sent as they are.
		if (!NewsUtil.isMobileNO(address.getPhoneNum())) {
			ToastUtil.show(context, "请输入合法的手机号！");
			return;
		}
		showProgressDialog("信息提交中...");
		UserApi.addOrEditAddress(context, "/user/editAddress", address, new Callback(1, "修改地址成功！"));
	}

	/** Closes the screen with resultCode after a reply, or toasts the server's error. */
	private class Callback extends AMessageCallBack {
		private final int resultCode;
		private final String done;

		Callback(int resultCode, String done) {
			this.resultCode = resultCode;
			this.done = done;
		}

		@Override
		public void onSuccess(AMessageReply message) {
			closeProgressDialog();
			ToastUtil.show(context, done);
			// A reply without items still closes the screen, just without the updateAddress extra.
			UpdateAddressResponse response = message.getItems(UpdateAddressResponse.class);
			Intent intent = new Intent();
			if (response != null && response.getItems() != null) {
				intent.putExtra("updateAddress", response.getItems());
			}
			setResult(resultCode, intent);
			finish();
		}

		@Override
		public void onFailure(int result_code, String error, Throwable t) {
			closeProgressDialog();
			// The screen stays open with the form intact, so the user can retry.
			ToastUtil.show(context, error);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Null data or a missing result, as from a picker closed without a choice, leaves the area
		// as it was.
		if (data != null && requestCode == AREA_REQUEST_CODE && data.getStringExtra("result") != null) {
			areaTv.setText(data.getStringExtra("result"));
		}
	}
}
