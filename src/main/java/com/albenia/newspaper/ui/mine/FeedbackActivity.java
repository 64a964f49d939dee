/*
 * Collects feedback text and a contact number and sends them through UserApi.getOptionFeed when
 * the menu's send item is chosen. Input is checked before any request is made, a progress dialog
 * covers the call, and the screen finishes only on success.
 */
package com.albenia.newspaper.ui.mine;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.albenia.newspaper.R;
import com.albenia.newspaper.apis.UserApi;
import com.albenia.newspaper.ui.base.TBufferActivity;
import com.albenia.newspaper.util.ToastUtil;
import com.jaltebex.android.netlib.api.AMessageCallBack;
import com.jaltebex.android.netlib.message.AMessageReply;
import com.jaltebex.android.utility.ActivityUtils;
import com.jaltebex.android.utility.StringUtil;

public class FeedbackActivity extends TBufferActivity {
	View parentView;
	private EditText feedContent;
	private EditText phoneNum;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
	}
	
	
	@Override
	public void init() {
		setTitle("建议反馈");
		displayHomeAsUpDirctor();
	}
	
	@Override
	public void initView() {
		parentView = findViewById(R.id.parentView);
		feedContent = (EditText)findViewById(R.id.feedContent);
		phoneNum = (EditText)findViewById(R.id.phoneNum);
		
		// Touching the outer view hides the soft keyboard through feedContent; returning false
		// lets the touch go on to other handlers.
		parentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ActivityUtils.hideSoft(feedContent, context);
				return false;
			}
		});
	}

	@Override
	public void initData() {

	}
	
	@Override
	public void onClick(View v) {

	}
	
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Reuses the profile info menu and renames its save item to "发送" (send), so
		// R.id.action_save is the item that submits.
		getMenuInflater().inflate(R.menu.menu_mine_info, menu);
		MenuItem save = menu.findItem(R.id.action_save);
		save.setTitle("发送");
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean b = true;
		if (item.getItemId() == R.id.action_save) {			
			submitFeedBack();
		} else {
			// Any other item, such as the up arrow, goes to the superclass, and its return value
			// is passed on.
			b = super.onOptionsItemSelected(item);
		}
		return b;
	}
	
	/**
	 * Checks run in order and stop at the first failure: an empty comment, a trimmed comment over
	 * 200 characters (201 fails, 200 passes), then an empty contact; the contact's format is not
	 * checked.
	 */
	private void submitFeedBack(){		
		String comment = feedContent.getText().toString().trim();
		String phoneNum = this.phoneNum.getText().toString().trim();
		
		if(StringUtil.isEmpty(comment)){
			ToastUtil.show(context, "反馈意见不能为空");
		}else if(comment.length() >200){
			ToastUtil.show(context, "反馈意见不能超过200字！");	
		} else if(StringUtil.isEmpty(phoneNum)){
			ToastUtil.show(context, "联系方式不能为空");
		}else{
			showProgressDialog("反馈意见发送中...");
			UserApi.getOptionFeed(context, comment, phoneNum, new AMessageCallBack() {
				@Override
				public void onSuccess(AMessageReply message) {
					closeProgressDialog();
					ToastUtil.show(context, "意见发送成功，请耐心等待回复！");
					finish();
				}
				
				@Override
				public void onFailure(int result_code, String error,
						Throwable t) {
					closeProgressDialog();
					// Shows the server's error text when there is one, or a generic failure
					// message; the screen stays open with the input kept.
					error = StringUtil.isEmpty(error) ? "反馈意见发送失败" : error ;
					ToastUtil.show(context, error);
				}
			});
		}		
	}	
}
