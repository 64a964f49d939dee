/*
 * Lets the user write a short text post with up to three attached images and publish it. Chosen
 * images collect in uploadPhotos, and every change posts message 1 to MyHandler, which rebuilds
 * the grid and decides whether more images may be picked. The send menu item runs
 * uploadAttachment. It uploads any images first, fills the returned topic with the text and posts
 * it back to the handler, whose success case calls createTopic. After a successful create, the
 * activity returns the new topic as the "entity" extra with RESULT_OK and finishes.
 */
package com.albenia.newspaper.ui.community;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.albenia.newspaper.R;
import com.albenia.newspaper.adapter.MaxLengthWatcher;
import com.albenia.newspaper.adapter.image.ShowSelectionPhotoAdapter;
import com.albenia.newspaper.apis.NewsApi;
import com.albenia.newspaper.entity.circle.TopicEntity;
import com.albenia.newspaper.entity.response.TopicDetailResponse;
import com.albenia.newspaper.entity.response.TopicsResponse;
import com.albenia.newspaper.helper.SmileHelper;
import com.albenia.newspaper.ui.base.TBufferActivity;
import com.albenia.newspaper.ui.manager.UIManager;
import com.albenia.newspaper.util.ToastUtil;
import com.albenia.newspaper.widgets.input.NewCommunityRoastInputView;
import com.albenia.view.GridViewMAX;
import com.jaltebex.android.netlib.api.AMessageCallBack;
import com.jaltebex.android.netlib.message.AMessageReply;
import com.jaltebex.android.utility.StringUtil;
import com.jaltebex.android.utility.Util;

import java.util.ArrayList;
import java.util.List;
import com.albenia.newspaper.Constant;

/**
 * 社区发表吐槽
 * 
 */
public class CreateCommunityRoastActivity extends TBufferActivity {

	private static final String TAG = CreateCommunityRoastActivity.class
			.getSimpleName();
	GridViewMAX photos_list;
	NewCommunityRoastInputView newCommunityRoastInputView;
	/**
	 * Selected images as strings, in grid order. The grid, the remaining-slot count and the upload
	 * all read this list.
	 */
	List<String> uploadPhotos = new ArrayList<String>();
	ShowSelectionPhotoAdapter showPhotoAdapter;
	/**
	 * Same instance as mHandler, handed to each ShowSelectionPhotoAdapter; MyHandler treats
	 * message 0x0 with an index in arg1 as a removal.
	 */
	Handler tempHandler;
	private EditText editText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_community_roast_publish);
	}

	@Override
	public void init() {
		setTitle("发表吐槽");
		displayHomeAsUpDirctor();
	}

	@Override
	public void initView() {
		tempHandler = mHandler;
		editText = (EditText) findViewById(R.id.edit_text);
		newCommunityRoastInputView = (NewCommunityRoastInputView) findViewById(R.id.circle_publish_inputview);
		photos_list = (GridViewMAX) findViewById(R.id.photos_list);
		// Builds the first, empty grid and enables image picking before anything is selected.
		mHandler.sendEmptyMessage(1);
		initEvent();
	}

	@Override
	public void initData() {
	}

	private void initEvent() {
		newCommunityRoastInputView.setHideSoftTextView(editText);
		newCommunityRoastInputView.setmPickImageManager(context);
		newCommunityRoastInputView.setNewThis(this);
		newCommunityRoastInputView
				.setOnMultiInputListener(new NewCommunityRoastInputView.OnMultiInputListener() {

					@Override
					public void append(Spannable content) {
						editText.append(content);
					}

					@Override
					public void onSelectPhoto(String imageUrl,
							Bitmap mPhoto) {
						if (!StringUtil.isEmpty(imageUrl)) {
							uploadPhotos.add(imageUrl);
							mHandler.sendEmptyMessage(1);
						}
						refreshPhotoMaxNums();
					}

					@Override
					public void onSelectPhoto(List<String> uploadPhotos) {
						// A batch selection appends every item at once. If the total then passes
						// three, refreshPhotoMaxNums clamps the remaining count to 0.
						if (uploadPhotos != null && uploadPhotos.size() > 0) {
							CreateCommunityRoastActivity.this.uploadPhotos
									.addAll(uploadPhotos);
							mHandler.sendEmptyMessage(1);
						}
						refreshPhotoMaxNums();
					}
				});

		editText.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Closes the input view's panel first. Returning false lets the EditText still
				// handle the touch normally, placing the cursor and raising the keyboard.
				newCommunityRoastInputView.dimissPanel();
				v.requestFocus();
				return false;
			}
		});
		editText.addTextChangedListener(new MaxLengthWatcher(
				Constant.MESSAGE_MAX_LENGTH, editText));

		photos_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The preview opens on the tapped image, using the grid position as an index into
				// uploadPhotos.
				UIManager.toLookLargePicture(context,
						Util.convertListToArray(uploadPhotos), position);
			}
		});
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		newCommunityRoastInputView.onActivityResult(requestCode, resultCode,
				data);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_community_create, menu);
		menu.findItem(R.id.action_send).setTitle("吐槽");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		// Only the send item is consumed here; any other item falls through to the base class.
		if (item.getItemId() == R.id.action_send) {
			uploadAttachment();
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	/**
	 * Remaining picks are 3 minus the current count, never below 0. With 2 photos the input view
	 * gets 1; with 4 it gets 0.
	 */
	private void refreshPhotoMaxNums() {
		int num = 3
				- (uploadPhotos == null ? 0 : uploadPhotos.size());
		if (num < 0) {
			num = 0;
		}
		newCommunityRoastInputView.setMaxPhotoNums(num);
	}

	private final int UPLOAD_ATTACHMENT_SUCCESS = 0x99;

	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0x0: // 附件图片移除
				// pos is an int, so remove(pos) drops the element at that index instead of
				// searching for an equal object. Picking is re-enabled because a slot has just
				// been freed.
				int pos = (Integer) msg.arg1;// 移除附件
				uploadPhotos.remove(pos);
				newCommunityRoastInputView.setCanPickImage(true);
				mHandler.sendEmptyMessage(1);
				break;
			case UPLOAD_ATTACHMENT_SUCCESS:
				TopicEntity topic = (TopicEntity) msg.obj;
				createTopic(topic);
				break;
			case 1:
				showPhotoAdapter = new ShowSelectionPhotoAdapter(context,
						uploadPhotos, tempHandler);
				photos_list.setAdapter(showPhotoAdapter);
				// 增加多图
				if (showPhotoAdapter != null
						&& showPhotoAdapter.getCount() >= 3) {
					newCommunityRoastInputView.setCanPickImage(false);
				} else {
					newCommunityRoastInputView.setCanPickImage(true);
					refreshPhotoMaxNums();
				}
				break;

			default:
				break;
			}
		}
	}

	private MyHandler mHandler = new MyHandler();

	private void createTopic(TopicEntity topic) {
		NewsApi.createTopic(context, topic, new AMessageCallBack() {

			@Override
			public void onSuccess(AMessageReply message) {
				// Both outcomes of the create call close the progress dialog that uploadAttachment
				// opened.
				closeProgressDialog();
				ToastUtil.show(context, "发表吐槽成功");
				TopicDetailResponse response = message
						.getItems(TopicDetailResponse.class);
				// If the reply holds no TopicDetailResponse, the success toast still shows, but
				// the activity stays open and sets no result.
				if (response != null) {
					Intent intent = new Intent();
					intent.putExtra("entity", response.getTopic());
					context.setResult(Activity.RESULT_OK, intent);
					context.finish();
				}
			}

			@Override
			public void onFailure(int result_code, String error, Throwable t) {
				closeProgressDialog();
				ToastUtil.show(context, "发表吐槽失败！");
			}
		});
	}

	private void uploadAttachment() {

		if (StringUtil.isEmpty(editText.getText().toString().trim())) {
			ToastUtil.show(context, "吐槽内容不能为空！");
		} else {
			showProgressDialog("发表吐槽中...");
			// Images go up first. The first topic in the reply already carries the attachments and
			// only needs the text added.
			if (uploadPhotos == null || uploadPhotos.size() != 0) {
				NewsApi.uploadTopicAttachmentAsyn(context, uploadPhotos, new AMessageCallBack() {

					@Override
					public void onSuccess(AMessageReply message) {
						TopicsResponse response = message
								.getItems(TopicsResponse.class);
						if (response != null) {
							TopicEntity topic = response.getFirstTopic();
							if (topic != null) {
								topic.setContent(SmileHelper.getInstance(context).convertSmileToSpans(editText.getText()).toString());
								Message msg = mHandler.obtainMessage(
										UPLOAD_ATTACHMENT_SUCCESS, topic);
								mHandler.sendMessage(msg);
								// Returning here leaves the progress dialog open, since
								// createTopic closes it when the create call ends. A missing
								// response or topic falls through to the failure toast below.
								return;
							}
						}
						closeProgressDialog();
						ToastUtil.show(context, "发表吐槽失败！");
					}
					@Override
					public void onFailure(int result_code, String error,
							Throwable t) {
						closeProgressDialog();
						ToastUtil.show(context, "发表吐槽失败！");
					}
				});
			} else {
				// Without images, a locally built topic with an empty attachment list goes
				// straight to the create step through the same handler message.
				TopicEntity topic = new TopicEntity();
				topic.setAttachments(new ArrayList<String>());
				topic.setContent(SmileHelper.getInstance(context).convertSmileToSpans(editText.getText().toString()).toString());
				Message msg = mHandler.obtainMessage(UPLOAD_ATTACHMENT_SUCCESS,
						topic);
				mHandler.sendMessage(msg);
			}
		}
	}
}
