/*
 * Lets the user compose a multi-picture news item from a title, an administrative area and a list
 * of picture slots, each with an image and a description. The slots live in the static dataSource,
 * which starts with three empty entries and can grow to nine through the add menu item. The same
 * list is read by CreatePicNewsAdapter, the preview screen and the publish check. Publishing
 * validates every field, uploads the slot images with NewsApi.uploadNewsAttachmentsAsync, and
 * passes the returned entity through MyHandler to createNews. Scrolling fades the action bar,
 * status bar and title strip from transparent to the tab bar colour.
 */
package com.albenia.newspaper.ui.news.create;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.albenia.newspaper.NewsAppHelper;
import com.albenia.newspaper.R;
import com.albenia.newspaper.adapter.news.CreatePicNewsAdapter;
import com.albenia.newspaper.apis.NewsApi;
import com.albenia.newspaper.entity.AttachmentEntity;
import com.albenia.newspaper.entity.news.NewsEntity;
import com.albenia.newspaper.entity.response.NewsResponse;
import com.albenia.newspaper.ui.TActivity;
import com.albenia.newspaper.ui.TAlert;
import com.albenia.newspaper.ui.manager.UIManager;
import com.albenia.newspaper.util.NewsUtil;
import com.albenia.newspaper.util.ToastUtil;
import com.albenia.newspaper.widgets.NotifyingScrollView;
import com.albenia.view.ListViewMAX;
import com.jaltebex.android.netlib.api.AMessageCallBack;
import com.jaltebex.android.netlib.message.AMessageReply;
import com.jaltebex.android.utility.StringUtil;
import com.jaltebex.android.utility.image.ImageObserver;
import com.jaltebex.android.utility.image.pick.PickImageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 多图新闻发布页面
 */
public class PublishNewsActivity extends TActivity {
	private final String TAG = PublishNewsActivity.class.getSimpleName();
	/**
	 * Message code for a finished upload, distinct from the codes 0 and 1 that MyHandler also
	 * handles.
	 */
	private final int UPLOAD_ATTACHMENT_SUCCESS = 0x99;
	/**
	 * Request code matched in onActivityResult to recognise the area picker's result.
	 */
	private final int REQUEST_SELECT_DIVISION = 0x9999;
	private ListViewMAX listView;
	private EditText editTitle;
	/**
	 * Static, so every instance shares this list; init replaces it and onDestroy clears it.
	 */
	public static List<AttachmentEntity> dataSource;
	PickImageManager mPickImageManager;
	private CreatePicNewsAdapter createPicNewsAdapter;
	/**
	 * Built during field initialisation with no Looper argument, so it handles messages on the
	 * thread that creates the activity.
	 */
	MyHandler mHandler = new MyHandler();
	private List<String> uploadPhotos = new ArrayList<String>();
	/**
	 * Set to mHandler in initData before message 1 builds the adapter, which receives this
	 * reference.
	 */
	Handler tempHandler;
	/**
	 * Index of the slot waiting for an image; onShowPicture sets it and onActivityResult writes
	 * the picked URL there.
	 */
	int currentPos;
	int selectionPos = -1;
	private TextView select_community;
	/**
	 * Stays empty until the picker returns a non-empty value, and uploadAttachment refuses to
	 * publish while it is empty.
	 */
	private String area = "";// 行政区域
	View softView;
	private View statusbar;
	private LinearLayout layout_title;
	ColorDrawable colorDrawable;
	NotifyingScrollView notifyingScrollView;
	ActionBar actionBar;
	private View topBar;

	@Override
	public void init() {
		mPickImageManager = new PickImageManager(this);
		dataSource = new ArrayList<AttachmentEntity>();
		dataSource.add(new AttachmentEntity("picture", "", ""));
		dataSource.add(new AttachmentEntity("picture", "", ""));
		dataSource.add(new AttachmentEntity("picture", "", ""));
		displayHomeAsUpDirctor();
	}

	 @Override  
	    protected void onCreate(Bundle savedInstanceState) {  
	        // Window features must be requested before content is added, so this call comes before
	        // super.onCreate and setContentView.
	        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);  
	        super.onCreate(savedInstanceState);
	        actionBar = getSupportActionBar();  
	        //先在代码中将ActionBar设置成全透明  
	        actionBar.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));  
	        actionBar.setSplitBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));  
	        setTranslucentStatus(0);
	        setContentView(R.layout.activity_news_create_pic);
	    }  

	@Override
	public void initView() {
		softView = findViewById(R.id.softView);
		statusbar = findViewById(R.id.statusBar);
		topBar=findViewById(R.id.topBar);
		// The spacer is sized to the status bar height and hidden when NewsAppHelper reports that
		// the status colour was not initialised.
		statusbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, NewsAppHelper.getStatusHeight(context)));
		if (!NewsAppHelper.isInitStatusColor()) {
			statusbar.setVisibility(View.GONE);
		}
		listView = (ListViewMAX) findViewById(R.id.listview);
		editTitle = (EditText) findViewById(R.id.editTitle);
		notifyingScrollView=(NotifyingScrollView) findViewById(R.id.notify_scrollview);
		layout_title = (LinearLayout) findViewById(R.id.layout_title);
		initEvent();
	}

	private Drawable.Callback mDrawableCallback = new Drawable.Callback() {
		@SuppressLint("NewApi")
		@Override
		public void invalidateDrawable(Drawable who) {
			actionBar.setBackgroundDrawable(who);
		};

		@Override
		public void scheduleDrawable(Drawable who, Runnable what, long when) {
		}

		@Override
		public void unscheduleDrawable(Drawable who, Runnable what) {
		}
	};

	private void initEvent() {
		colorDrawable = new ColorDrawable(
				getResources().getColor(R.color.main_tab_bar_color));
		// The drawable starts fully transparent, matching the transparent background set in
		// onCreate.
		colorDrawable.setAlpha(0);
		actionBar.setBackgroundDrawable(colorDrawable);
		statusbar.setBackgroundColor(colorDrawable.getColor());
		layout_title.setBackgroundColor(colorDrawable.getColor());
		// Below JELLY_BEAN_MR1 this callback re-applies the drawable as the action bar background
		// each time it invalidates itself, for example after setAlpha.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			colorDrawable.setCallback(mDrawableCallback);
		}
		notifyingScrollView.setOnScrollChangedListener(new NotifyingScrollView.OnScrollChangedListener() {
					@Override
					public void onScrollChanged(ScrollView who, int l, int t,int oldl, int oldt) {
						final int headerHeight = 250;
						// Scroll offset t is clamped to 0..250 and divided by 250: t=125 gives 0.5
						// and alpha 127, t>=250 gives 255, and a negative t gives 0.
						final float ratio = (float) Math.min(Math.max(t, 0),headerHeight) / headerHeight;
						int newAlpha = (int) (ratio * 255);
						colorDrawable.setAlpha(newAlpha);
						actionBar.setBackgroundDrawable(colorDrawable);
						// All three surfaces take the drawable's current colour, so they fade
						// together.
						statusbar.setBackgroundColor(colorDrawable.getColor());
						layout_title.setBackgroundColor(colorDrawable.getColor());
					}
				});
	}

	@Override
	public void initData() {
		// Creates select_community, which onActivityResult writes to when the area picker returns.
		setActionBarCustomView();
		tempHandler = mHandler;
		mHandler.sendEmptyMessage(1);
	}

	/**
	 * Records which slot will receive the image and creates a new picker, replacing the one made
	 * in init.
	 */
	public void onShowPicture(int currentPos) {
		this.currentPos = currentPos;
		mPickImageManager = new PickImageManager(this);

		// Choice 0 shoots a photo into a file named from the current time; choice 1 picks from the
		// album.
		String[] items = new String[] { "拍照", "从手机相册中选择" };

		TAlert.showAlert(context, null, items, null,
				new TAlert.OnAlertSelectId() {

					@Override
					public void onClick(int whichButton) {
						switch (whichButton) {
						case 0:
							if (mPickImageManager != null) {
								mPickImageManager.pickImageFromCamera(System
										.currentTimeMillis() + ".jpg");
							}
							break;
						case 1:

							if (mPickImageManager != null) {
								mPickImageManager.pickImageFromPhoto();
							}
							break;
						default:
							break;
						}

					}
				}, null, 0);
	}

	/**
	 * 接收所选行政区域及所选图片的地址
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A non-empty result updates area. An empty one shows the placeholder label but keeps any
		// earlier area, so a previous pick "X" is still used when publishing.
		if (requestCode == REQUEST_SELECT_DIVISION
				&& resultCode == Activity.RESULT_OK) {
			String tempArea= data.getStringExtra("intent_key");
			if (StringUtil.isEmpty(tempArea)) {
				tempArea="选择行政区";
			}else {
				area=tempArea;
			}
			select_community.setText("『" + tempArea+"』");
		}
		// Every result, including the area picker's, is offered to the image picker. Only a usable
		// image updates the slot at currentPos.
		if (mPickImageManager != null) {
			ImageObserver observer = mPickImageManager.onActivityResult(
					requestCode, resultCode, data);

			if (observer != null && ImageObserver.isCanObtainBitmap(observer)) {
				dataSource.get(currentPos).setUrl(observer.getUrl());
				createPicNewsAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 
	 * 描述: 编辑图片的描述
	 */
	public void editPictureDesc(int position,
			AttachmentEntity attachmentEntity) {
		TAlert.showEditPicDescAlert(context, position, attachmentEntity,
				new TAlert.OnAlertEditInputListener() {
					@Override
					public void onClick(int sign, String obj) {
						// sign is the position passed to showEditPicDescAlert, and it indexes the
						// slot to update.
						dataSource.get(sign).setDesc(obj);
						createPicNewsAdapter.notifyDataSetChanged();
						listView.setSelection(sign);
					}
				});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_create_news, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		if (item.getItemId() == R.id.action_add) {
			// The add action stops at nine slots. Removal through MyHandler message 0 is the only
			// way the count shrinks.
			if (dataSource.size() >= 9) {
				ToastUtil.show(context, "最多能添加9张图片");
			} else {
				dataSource.add(new AttachmentEntity("picture", "", ""));
				createPicNewsAdapter.notifyDataSetChanged();
				listView.setSelection(listView.getBottom());
				notifyingScrollView.scrollTo(0, notifyingScrollView.getBottom());
			}

		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	/**
	 * 初始化actionbar样式
	 */
	private void setActionBarCustomView() {
		ActionBar mActionBar = getSupportActionBar();
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);

		View view = LayoutInflater.from(context).inflate(
				R.layout.ab_news_custom_area, null);

		select_community = (TextView) view.findViewById(R.id.select_community);

		// 选择行政区域
		select_community.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, DistinctListDialog.class);
				intent.putExtra("intent_community_type", area);
				startActivityForResult(intent,
						REQUEST_SELECT_DIVISION);
				overridePendingTransition(R.anim.pop_distinct_in, R.anim.pop_distinct_out);
			}
		});

		// The view is set once to obtain ActionBar.LayoutParams, then set again with the adjusted
		// gravity.
		mActionBar.setCustomView(view, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.WRAP_CONTENT,
				ActionBar.LayoutParams.WRAP_CONTENT));
		ActionBar.LayoutParams mP = (ActionBar.LayoutParams) view
				.getLayoutParams();
		// Clears only the horizontal gravity bits before adding CENTER_HORIZONTAL, so vertical
		// gravity is kept.
		mP.gravity &= ~Gravity.HORIZONTAL_GRAVITY_MASK;
		mP.gravity |= Gravity.CENTER_HORIZONTAL;

		mActionBar.setCustomView(view, mP);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.news_preview:
			// The preview uses the current slots as they are, empty ones included, and passes "-1"
			// as the state.
			NewsEntity newsEntity = new NewsEntity();
			newsEntity.setAttachments(dataSource);
			newsEntity.setTitle(editTitle.getText().toString());
			UIManager.toMutiPicNewsDetailUI(context, newsEntity,68,"-1");
			break;

		case R.id.news_publish:
			uploadAttachment();
			break;
		default:
			break;
		}

	}

	/**
	 * 上传附件
	 */
	private void uploadAttachment() {
		// Checks run in order: title, area, slot count, then each slot. The first failure shows a
		// toast and returns without uploading.
		final String title = editTitle.getText().toString().trim();
		if (StringUtil.isEmpty(title)) {
			ToastUtil.show(context, "新闻标题不能为空！");
			return;
		}
		if (StringUtil.isEmpty(area)) {
			ToastUtil.show(context, "新闻所在区域不能为空！");
			return;
		}
		int count = 0;
		if (dataSource == null) {
			count = 0;
		} else {
			count = dataSource.size();
		}
		if (count<=0) {
			ToastUtil.show(context, "只能发布图片新闻！");
			return;
		}
		uploadPhotos.clear();
		for (int i = 0; i < count; i++) {
			AttachmentEntity attachmentEntity = dataSource.get(i);
			// Description is checked before URL, so a slot missing both reports the description.
			// Slot index 1 with only the URL missing shows "第2张图片不能为空…".
			if (StringUtil.isEmpty(attachmentEntity.getDesc())
					|| StringUtil.isEmpty(attachmentEntity.getUrl())) {
				if (StringUtil.isEmpty(attachmentEntity.getDesc())) {
					ToastUtil.show(context, "第" + (i + 1) + "张图片描述不能为空！");
					uploadPhotos.clear();
					return;
				}else if (StringUtil.isEmpty(attachmentEntity.getUrl())) {
					ToastUtil.show(context, "第" + (i + 1) + "张图片不能为空，请选择图片或删除！");
					uploadPhotos.clear();
					return;
				}
			}else {
				// Reached for a slot only when it has both fields. Upload starts only if every
				// slot passed, so uploadPhotos holds one URL per slot, in order.
				uploadPhotos.add(attachmentEntity.getUrl());
			}
		}

		showProgressDialog("发布中...");
		NewsApi.uploadNewsAttachmentsAsync(context, uploadPhotos,
				new AMessageCallBack() {
					@Override
					public void onSuccess(AMessageReply message) {
						NewsResponse response = message
								.getItems(NewsResponse.class);
						// Only the reply's first news entity is used. It takes the locally typed
						// title, and its attachments are combined with dataSource by
						// NewsUtil.convertListToList.
						if (response != null && response.getFirstNews() != null) {
							NewsEntity newsEntity = response.getFirstNews();
							newsEntity.setTitle(title);
							newsEntity.setAttachments(NewsUtil
									.convertListToList(
											newsEntity.getAttachments(),
											dataSource));
							// createNews runs from MyHandler instead of this callback. The
							// progress dialog stays open until createNews finishes.
							Message msg = mHandler.obtainMessage(
									UPLOAD_ATTACHMENT_SUCCESS, newsEntity);
							mHandler.sendMessage(msg);
						} else {
							closeProgressDialog();
							ToastUtil.show(context, "新闻图片上传失败！");
						}
					}

					@Override
					public void onFailure(int result_code, String error,
							Throwable t) {
						closeProgressDialog();
						ToastUtil.show(context, "新闻图片上传失败！");

					}
				});

	}

	/**
	 * 
	 * 描述: 创建新闻
	 */
	private void createNews(NewsEntity newsEntity) {
		// Both outcomes close the progress dialog; only success sets RESULT_OK and finishes the
		// activity.
		NewsApi.createNews(context, area, newsEntity, new AMessageCallBack() {

			@Override
			public void onSuccess(AMessageReply message) {
				closeProgressDialog();
				ToastUtil.show(context, "新闻发布成功待审核！");
				setResult(Activity.RESULT_OK);
				finish();

			}

			@Override
			public void onFailure(int result_code, String error, Throwable t) {
				closeProgressDialog();
				ToastUtil.show(context, "新闻发布失败！");
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static list shared with the adapter and any preview entity built from it.
		if (dataSource != null) {
			dataSource.clear();
		}

	}

	/**
	 * Dispatches on msg.what: 1 rebuilds the adapter over dataSource, UPLOAD_ATTACHMENT_SUCCESS
	 * calls createNews, and 0 removes a slot.
	 */
	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				createPicNewsAdapter = new CreatePicNewsAdapter(
						PublishNewsActivity.this, dataSource, tempHandler);
				listView.setAdapter(createPicNewsAdapter);
				break;
			case UPLOAD_ATTACHMENT_SUCCESS:
				createNews((NewsEntity) msg.obj);
				break;
			case 0:
				// arg1 is the index of the slot to remove. The list then rebuilds through message
				// 1 rather than with notifyDataSetChanged.
				int pos = msg.arg1;
				dataSource.remove(pos);
				mHandler.sendEmptyMessage(1);
				break;

			default:
				break;
			}

		}
	}
}
