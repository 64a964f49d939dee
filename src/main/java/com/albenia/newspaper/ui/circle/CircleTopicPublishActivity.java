/*
 * Lets the user write a topic with text and picked photos, then publish it to a circle. The send
 * menu item runs uploadAttachment. With no photos it builds a topic with an empty attachment list
 * at once; otherwise it uploads the photo paths and takes the first topic in the reply. Both paths
 * post UPLOAD_ATTACHMENT_SUCCESS to MyHandler, which calls createTopic. When the reply is not
 * null, the new topic goes back to the caller as "entity" with RESULT_OK and the screen finishes.
 * MyHandler also redraws the photo strip: message 1 rebuilds it from uploadPhotos, and message 0
 * removes the photo at arg1 and then redraws.
 */
package com.albenia.newspaper.ui.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.albenia.newspaper.R;
import com.albenia.newspaper.adapter.MaxLengthWatcher;
import com.albenia.newspaper.adapter.image.AddPhotoAdapter;
import com.albenia.newspaper.apis.CircleApi;
import com.albenia.newspaper.entity.circle.TopicEntity;
import com.albenia.newspaper.entity.response.TopicDetailResponse;
import com.albenia.newspaper.entity.response.TopicsResponse;
import com.albenia.newspaper.helper.SmileHelper;
import com.albenia.newspaper.ui.TActivity;
import com.albenia.newspaper.ui.TAlert;
import com.albenia.newspaper.ui.manager.UIManager;
import com.albenia.newspaper.util.ToastUtil;
import com.albenia.newspaper.widgets.MyHorizontalScrollView;
import com.albenia.newspaper.widgets.input.NewTopicFooterInputView;
import com.jaltebex.android.netlib.api.AMessageCallBack;
import com.jaltebex.android.netlib.message.AMessageReply;
import com.jaltebex.android.utility.StringUtil;
import com.jaltebex.android.utility.Util;
import com.jaltebex.android.utility.image.ImageObserver;
import com.jaltebex.android.utility.image.pick.PickImageManager;

import java.util.ArrayList;
import java.util.List;
import com.albenia.newspaper.Constant;

public class CircleTopicPublishActivity extends TActivity implements MyHorizontalScrollView.MyOnItemClickListener{

	private final String TAG = CircleTopicPublishActivity.class.getSimpleName();
	private EditText editText;

	NewTopicFooterInputView newTopicFooterInputView;

	private String circleId;


	/***********************************图片选取**********************************************/

	PickImageManager mPickImageManager;

	/**
	 * Message code for a topic that is ready to create; it must stay distinct from 0 and 1, which
	 * MyHandler uses for photo removal and redraw.
	 */
	private final int UPLOAD_ATTACHMENT_SUCCESS = 153;
	
	MyHorizontalScrollView photos_list;
	
	/**
	 * Image URLs in the order they were picked; an index here is the same as a position in the
	 * photo strip, and position == size is the add tile.
	 */
	List<String> uploadPhotos = new ArrayList<String>();
	
	AddPhotoAdapter addPhotoAdapter;
	
	/**
	 * Created at field initialisation, so it is bound to the looper of the thread that builds the
	 * activity; messages posted from callbacks are handled on that thread.
	 */
	private MyHandler mHandler = new MyHandler();

	@Override
	public void init() {
		setTitle("发表话题");
		displayHomeAsUpDirctor();
		Intent intent = getIntent();
		if (intent.hasExtra("intent_circle_id")) {
			// If the extra is absent, circleId stays null and is passed to createTopic as it is.
			circleId = intent.getStringExtra("intent_circle_id");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_topic_publish);
	}

	Handler tempHandler;
	@Override
	public void initView() {
		// tempHandler is handed to every AddPhotoAdapter built in handleMessage, which gives the
		// adapter a route back into MyHandler; case 0 there expects the index to remove in arg1.
		tempHandler = mHandler;
		editText = (EditText)findViewById(R.id.edit_text);
		newTopicFooterInputView = (NewTopicFooterInputView) findViewById(R.id.circle_publish_inputview);
		
		photos_list = (MyHorizontalScrollView) findViewById(R.id.photos_list);
		photos_list.setOnItemClickListener(this);
		// Draws the empty strip and a count of 0 before any photo is picked.
		mHandler.sendEmptyMessage(1);
		
		InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);  
		editText.requestFocus(); 
		initEvent();
	}

	private void initEvent() {
		newTopicFooterInputView.setHideSoftTextView(editText);
		newTopicFooterInputView.setNewThis(this);
		newTopicFooterInputView.setOnMultiInputListener(new NewTopicFooterInputView.OnMultiInputListener() {
			@Override
			public void append(Spannable content) {
				editText.append(content);
			}
		});
		newTopicFooterInputView.setNewThis(this);
		editText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the text closes the footer panel; returning false lets the EditText
				// still handle the touch itself.
				newTopicFooterInputView.dimissPanel();
				v.requestFocus();
				return false;
			}
		});
		// Caps the typed text at Constant.MESSAGE_MAX_LENGTH.
		editText.addTextChangedListener(new MaxLengthWatcher(Constant.MESSAGE_MAX_LENGTH, editText));
	}

	@Override
	public void initData() {
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_circle_topic_public, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		if (item.getItemId() == R.id.action_send) {
			uploadAttachment();
		   }else {
			ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}


	/************************************图片********************************************************/

	private void onShowPicture() {
		// A new PickImageManager is made each time the dialog opens; onActivityResult ignores
		// results until one exists.
		mPickImageManager = new PickImageManager(CircleTopicPublishActivity.this);
		String[] items = { "拍照", "从手机相册中选择"};
		TAlert.showAlert(context, null, items, null,
				new TAlert.OnAlertSelectId() {
					@Override
					public void onClick(int whichButton) {
						switch (whichButton) {
						case 0:
							if (mPickImageManager != null){
								// The camera file is named from the current time in milliseconds
								// plus ".png", so each shot gets its own name.
								mPickImageManager.pickImageFromCamera(System.currentTimeMillis()+".png");
							}
							break;
						case 1:
							if (mPickImageManager != null){
								mPickImageManager.pickImageFromPhoto();
							}
							break;
						}
					}
				}, null, 0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(mPickImageManager != null){
			ImageObserver observer = mPickImageManager
					.onActivityResult(requestCode, resultCode, data);
			if ((observer != null)
					&& ImageObserver.isCanObtainBitmap(observer)) {
				uploadPhotos.add(observer.getUrl());
				mHandler.sendEmptyMessage(1);//更新图片
			}
		}
	}


	@Override
	public void onItemClick(View view, int pos) {//图片点击监听
		// With 2 photos, positions 0 and 1 open the large viewer at that index, and position 2
		// (the add tile) opens the picker.
		if(pos == uploadPhotos.size()){//添加图片
			onShowPicture();
		}else{//放大图片
			UIManager.toLookLargePicture(context, Util.convertListToArray(uploadPhotos),pos);
		}
	}


	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The adapter is rebuilt from uploadPhotos on each redraw rather than notified,
				// and the count label is set to the list size.
				addPhotoAdapter = new AddPhotoAdapter(context, uploadPhotos,tempHandler);	
				photos_list.setAdapter(addPhotoAdapter);
				((TextView)findViewById(R.id.tv_uploadPicNum)).setText(""+uploadPhotos.size());
				break;
			case 0:
				int pos = msg.arg1;
				// remove(int) removes by index; an arg1 outside 0..size-1 throws.
				uploadPhotos.remove(pos);		
				mHandler.sendEmptyMessage(1);//更新图片
				break;
			case UPLOAD_ATTACHMENT_SUCCESS:
				TopicEntity topic = (TopicEntity) msg.obj;
				createTopic(topic);
				break;
			}
		}
	}


	private void createTopic(TopicEntity topic) {
			// Each branch closes the progress dialog that uploadAttachment opened, on success as
			// well as on failure.
			CircleApi.createTopic(context,circleId,topic,new AMessageCallBack() {
						@Override
						public void onSuccess(AMessageReply message) {
							closeProgressDialog();
							TopicDetailResponse response = message.getItems(TopicDetailResponse.class);
							if(response != null){
								ToastUtil.show(context, "发表话题成功");
								Intent result=new Intent();      
								result.putExtra("entity", response.getTopic());  							
								context.setResult(RESULT_OK, result);
								context.finish();
							}else{
								ToastUtil.show(context, "发表话题失败！");
							}
							}
						
						@Override
						public void onFailure(int result_code, String error,
								Throwable t) {
							closeProgressDialog();
							ToastUtil.show(context, "发表话题失败！");
					}
			     });
	}
	
	
	private void uploadAttachment() {
		// An empty text blocks publishing even when photos are attached.
		if (StringUtil.isEmpty(editText.getText().toString())) {
			ToastUtil.show(context, "话题内容不能为空！");
		} else {
			showProgressDialog("发表话题中...");
			// No photos means no upload; the topic still goes through mHandler so both paths reach
			// createTopic the same way.
			if (uploadPhotos != null && uploadPhotos.size() == 0) {
				TopicEntity topic = new TopicEntity();
				topic.setAttachments(new ArrayList<>());
				// The text is passed through SmileHelper's span conversion and then turned back
				// into a plain string for the content.
				topic.setContent(SmileHelper.getInstance(context).convertSmileToSpans(editText.getText().toString()).toString());
				Message msg = mHandler.obtainMessage(UPLOAD_ATTACHMENT_SUCCESS,topic);
				mHandler.sendMessage(msg);
			} else {
				CircleApi.uploadTopicAttachmentAsyn(context, uploadPhotos,
						new AMessageCallBack() {
							@Override
							public void onSuccess(AMessageReply message) {
								TopicsResponse response = message.getItems(TopicsResponse.class);
								// Only the first topic in the upload reply is used; its content is
								// read from the EditText when the callback runs, so edits made
								// during the upload are included.
								if(response!=null && response.getFirstTopic() != null) {
									TopicEntity topic = response.getFirstTopic();
									topic.setContent(SmileHelper.getInstance(context).convertSmileToSpans(editText.getText()).toString());
									Message msg = mHandler.obtainMessage(UPLOAD_ATTACHMENT_SUCCESS,topic);
									mHandler.sendMessage(msg);
								} else {
									// A missing reply or missing topic ends the attempt here, and
									// createTopic is not called.
									closeProgressDialog();
									ToastUtil.show(context, "发表话题失败！");
								}
							}

							@Override
							public void onFailure(int result_code,String error, Throwable t) {
								closeProgressDialog();
								ToastUtil.show(context, "发表话题失败！");
							}
						});
			}
		}
	}

}
