/*
 * Short-lived screen that shares a news item to Sina Weibo and closes once the result arrives.
 * init copies a NewsEntity from the intent_obj extra into the share URL, title and content,
 * initView shows a progress dialog, and initData passes those fields with the launcher icon to the
 * share factory. The Weibo SDK reports back through onResponse, which shows a toast, closes the
 * dialog and finishes; the activity also finishes whenever it is paused.
 */
package com.albenia.newspaper.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.albenia.newspaper.NewsAppHelper;
import com.albenia.newspaper.R;
import com.albenia.newspaper.common.FloatActionView;
import com.albenia.newspaper.entity.news.NewsEntity;
import com.albenia.share.sina.SinaShareFactory;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

public class EmptySinaActivity extends TActivity implements IWeiboHandler.Response {
	
	SinaShareFactory sinaShareFactory;

	Object shareObj;
	String shareUrl;
	String shareTitle;
	String shareContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_empty);
		// Kept in a field so a recreated activity can hand its intent to the SDK below.
		sinaShareFactory = NewsAppHelper.getSinaShareFactory(this);

		if (savedInstanceState != null) {
			// Only on recreation is the current intent passed to the SDK, with this activity as
			// the response callback.
			sinaShareFactory.handleWeiboResponse(getIntent(), this);
		}

		FloatActionView.get().onDestroy();
	}

	@Override
	public void init() {
		setTitle("微博");
		displayHomeAsUpDirctor();
		
		Intent intent = getIntent();
		if(intent.hasExtra("intent_obj")){
			shareObj = intent.getSerializableExtra("intent_obj");
			// Any other object leaves the share fields null, and they reach the share call as
			// null.
			if(shareObj instanceof NewsEntity){
				NewsEntity newsEntity=(NewsEntity) shareObj;
				shareUrl=newsEntity.getNewsShare();
				shareTitle=newsEntity.getTitle();
				shareContent=newsEntity.getTitle();
			}
		}

	}
	
	@Override
	public void initView() {
		showProgressDialog("正在处理...");
	}
	
	@Override
	public void initData() {
		Bitmap bitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.ic_launcher);
		NewsAppHelper.getSinaShareFactory(this).shareHtml(shareUrl, shareTitle, shareContent, bitmap, false);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		// 0 reports success, 1 cancellation and 2 failure with the SDK's error message; other
		// codes show no toast but still close the dialog and finish.
		switch (baseResp.errCode) {
			case 0:
				Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
				break;
			case 1:
				Toast.makeText(this, "分享取消", Toast.LENGTH_LONG).show();
				break;
			case 2:
				Toast.makeText(this, "分享失败" + "Error Message: " + baseResp.errMsg, Toast.LENGTH_LONG).show();
				break;
		}
		closeProgressDialog();
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		finish();
	}
}
