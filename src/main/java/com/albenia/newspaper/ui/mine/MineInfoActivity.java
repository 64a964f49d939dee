/*
 * Shows a user's profile (avatar, nickname, age, masked phone, sex, role) and, when the shown user
 * is the logged-in one, lets them edit single fields through input alerts and replace the avatar.
 * init reads the UserEntity and a flag from the launching intent, initView binds the views, and
 * initData fills them, so initData needs the views bound first. An edit alert writes its value
 * into a view through EditInputCallBack, then saveInfo validates the views, sends the entity and,
 * on success, stores the returned user and reruns initData. The avatar path runs picker, then crop
 * screen (request 100), then upload, and the header background and status bar take the dark muted
 * Palette colour of the current avatar.
 */
package com.albenia.newspaper.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.graphics.Palette;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.albenia.newspaper.NewsAppHelper;
import com.albenia.newspaper.NewsManager;
import com.albenia.newspaper.R;
import com.albenia.newspaper.apis.UserApi;
import com.albenia.newspaper.entity.UserEntity;
import com.albenia.newspaper.entity.response.UserResponse;
import com.albenia.newspaper.ui.TAlert;
import com.albenia.newspaper.ui.base.TBufferActivity;
import com.albenia.newspaper.ui.browse.CropImageViewActivity;
import com.albenia.newspaper.util.ToastUtil;
import com.albenia.view.CircleAngleImageView;
import com.jaltebex.android.netlib.api.AMessageCallBack;
import com.jaltebex.android.netlib.message.AMessageReply;
import com.jaltebex.android.utility.ActivityUtils;
import com.jaltebex.android.utility.BitmapUtils;
import com.jaltebex.android.utility.StringUtil;
import com.jaltebex.android.utility.image.ImageObserver;
import com.jaltebex.android.utility.image.load.Imager;
import com.jaltebex.android.utility.image.load.ImagerCallback;
import com.jaltebex.android.utility.image.pick.PickImageManager;

/**
 * 个人资料
 */
public class MineInfoActivity extends TBufferActivity {

	// 最上面的头像
	CircleAngleImageView avatar;

	View parentView;
	// 顶部背景图
	ImageView default_bj;

	private TextView nameEdt;
	private TextView ageEdt;
	private TextView phoneEdt;
	private TextView mineInfo_sex;
	private TextView mineInfo_role;

	private UserEntity userEntity;
	/**
	 * Defaults to true, so the mine_toast row and its line show unless the intent passes
	 * intent_key as false.
	 */
	private boolean isShow = true;
	private String userId;
	private String name;

	/**
	 * Created in initData and again in onShowPicture; onActivityResult hands results to it only
	 * while it is non-null.
	 */
	PickImageManager mPickImageManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The overlay feature has to be requested before super.onCreate and setContentView; with
		// the transparent bar backgrounds below, the header image shows under the action bar.
		supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		super.onCreate(savedInstanceState);
		ActionBar mActionBar = getSupportActionBar();
		mActionBar.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mActionBar.setSplitBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		setContentView(R.layout.activity_mine_info);
		if (!NewsAppHelper.isInitStatusColor()) {
			topStatus.setVisibility(View.GONE);
			topBar.setVisibility(View.GONE);
		} else {
			setTranslucentStatus(0);
			topStatus.setBackgroundColor(getResources().getColor(R.color.mine_info_bg));
			topBar.setBackgroundColor(getResources().getColor(R.color.mine_info_bg));
			topBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void init() {
		setTitle("个人资料");
		displayHomeAsUpDirctor();
		Intent intent = getIntent();
		// Without a non-null intent_obj, userEntity stays null, initData fills nothing, and the
		// avatar, edit and save paths all stay off.
		if (intent.hasExtra("intent_obj")) {
			userEntity = (UserEntity) intent.getSerializableExtra("intent_obj");
			if (userEntity != null) {
				userId = userEntity.getOid();
				name = userEntity.getNickName();
			}
		}
		if (intent.hasExtra("intent_key")) {
			isShow = intent.getBooleanExtra("intent_key", true);
		}
	}

	@Override
	public void initView() {
		avatar = (CircleAngleImageView) findViewById(R.id.avatar);
		default_bj = (ImageView) findViewById(R.id.default_bj);
		// Colours the header from the bundled default portrait right away, before any avatar
		// download finishes.
		setMainColor(BitmapFactory.decodeResource(getResources(), R.drawable.me_btn_portrait), default_bj);

		nameEdt = (TextView) findViewById(R.id.mineInfo_name);
		ageEdt = (TextView) findViewById(R.id.mineInfo_age);
		phoneEdt = (TextView) findViewById(R.id.mineInfo_phone);
		mineInfo_sex = (TextView) findViewById(R.id.mineInfo_sex);
		mineInfo_role = (TextView) findViewById(R.id.mineInfo_role);

		parentView = findViewById(R.id.parentView);
		// Any touch on the page closes the soft keyboard; returning false leaves the event to
		// other listeners.
		parentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ActivityUtils.hideSoft(nameEdt, context);
				return false;
			}
		});

		if (isShow) {
			findViewById(R.id.mine_toast).setVisibility(View.VISIBLE);
			findViewById(R.id.line).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void initData() {
		mPickImageManager = new PickImageManager(this);
		if (null != userEntity) {
			// On a null bitmap the avatar view keeps its current image and the header colour comes
			// from the default portrait instead.
			NewsAppHelper.getAsyncImageManager().loadImage(userEntity.getHeadImager(), new ImagerCallback() {
				@Override
				public void imageLoaded(Imager item, Bitmap bitmap) {
					if (bitmap != null) {
						avatar.setImageBitmap(bitmap);
						setMainColor(bitmap, default_bj);
					} else {
						setMainColor(BitmapFactory.decodeResource(getResources(), R.drawable.me_btn_portrait),
								default_bj);
					}
				}
			});
			nameEdt.setText(userEntity.getNickName());
			ageEdt.setText(userEntity.getAge() + "");
			String phone = userEntity.getPhoneNum();
			// Hides the middle four characters: 13812345678 gives substring(3, 7) = "1234" and
			// shows 138****5678; null or a value shorter than 7 characters is shown unchanged.
			phoneEdt.setText(phone != null && phone.length() >= 7 ? phone.replace(phone.substring(3, 7), "****") : phone);

			// Empty sex shows 未知 and empty role shows 无; saveInfo checks for the 未知 placeholder so
			// it is not written back as a real value.
			mineInfo_sex.setText((StringUtil.isEmpty(userEntity.getSex()) ? "未知" : userEntity.getSex()));
			if (StringUtil.isEmpty(userEntity.getRole())) {
				mineInfo_role.setText("无");
			} else {
				mineInfo_role.setText(userEntity.getRole());
			}
		}
	}

	private void setMainColor(Bitmap bitmap, final ImageView view) {
		// Palette computes in the background and calls back later; if the bitmap has no dark muted
		// swatch, the header and status bar keep their previous colour.
		Palette.generateAsync(bitmap, new Palette.PaletteAsyncListener() {
			@Override
			public void onGenerated(Palette palette) {
				Palette.Swatch darkMutedSwatch = palette.getDarkMutedSwatch();
				if (darkMutedSwatch != null) {
					view.setBackgroundColor(darkMutedSwatch.getRgb());
					topStatus.setBackgroundColor(darkMutedSwatch.getRgb());
				}
			}
		});
	}

	@Override
	public void onClick(View v) {

		// Only the logged-in user's own avatar opens the camera/gallery chooser; for anyone else
		// the tap does nothing.
		if (v.getId() == R.id.avatar) {
			// 点击图片
			if (userEntity != null && NewsAppHelper.isSelf(userEntity.getOid())) {
				onShowPicture();
			}
		}

		switch (v.getId()) {
		case R.id.mineInfo_publish_toast: // 发表的吐槽
			// Passes the shown user's id and nickname as intent_key and intent_name, which the
			// topic list uses for its query and its title.
			Intent intent = new Intent(context, MinePostTopicActivity.class);
			intent.putExtra("intent_key", userId);
			intent.putExtra("intent_name", name);
			startActivity(intent);
			break;
		case R.id.mineInfo_join_toast: // 参与的吐槽
			Intent intent2 = new Intent(context, MineMemberTopicActivity.class);
			intent2.putExtra("intent_key", userId);
			intent2.putExtra("intent_name", name);
			startActivity(intent2);
			break;
		}
	}

	public void click(View v) {
		// Edits are allowed only on one's own profile. The number passed to each alert (17 name,
		// 18 age, 19 sex) comes back as the sign in EditInputCallBack and picks the view to
		// update.
		if (userEntity != null && NewsAppHelper.isSelf(userEntity.getOid())) {
			switch (v.getId()) {
			case R.id.mineInfo_name:
				TAlert.updateUserInfoAlert(context, userEntity.getNickName(), "请输入更改后的昵称:",
						17, new EditInputCallBack());
				break;
			case R.id.layout_editAge:
				TAlert.updateUserInfoAlert(context, userEntity.getAge() + "", "请输入更改后的年龄:",
						18, new EditInputCallBack());

				break;
			case R.id.layout_editSex:
				TAlert.updateUserInfoAlert(context, userEntity.getSex(), "请选择所属性别:",
						19, new EditInputCallBack());

				break;
			case R.id.layout_editPhone:
				// Tapping the phone row only turns off that row's click and focus; no alert opens
				// for the phone.
				findViewById(R.id.layout_editPhone).setClickable(false);
				findViewById(R.id.layout_editPhone).setFocusable(false);
				break;
			}
		}
	}

	private void saveInfo() {
		// The phone is taken from the entity, not from phoneEdt, so the masked text on screen is
		// never saved; the same value is set back before sending.
		String phoneNum = userEntity.getPhoneNum();
		String age = ageEdt.getText().toString().trim();
		int newAge = 0;
		String sex = mineInfo_sex.getText().toString();
		// Keeps the entity's sex empty when the view only shows the 未知 placeholder; any other
		// text, or 未知 over a non-empty stored value, is stored.
		if (!("未知".equals(sex) && StringUtil.isEmpty(userEntity.getSex()))) {
			userEntity.setSex(sex);
		}
		userEntity.setNickName(nameEdt.getText().toString());
		// Nickname must be non-empty and at most 8 characters; a 9-character name shows the length
		// toast and nothing is sent.
		if (StringUtil.isEmpty(userEntity.getNickName())) {
			ToastUtil.show(context, "昵称不能为空！");
		}
		// 判断用户名长度（不能超过8个字)
		else if (userEntity.getNickName().length() > 8) {
			ToastUtil.show(context, "昵称不能超过8位！");
		}
		else {
			try {
				// Age must parse as an int no greater than 118: "25" passes, while "119" and "abc"
				// each show a toast and return before any request.
				newAge = Integer.parseInt(age);				
				if(newAge>118){
					ToastUtil.getMyToast();
					ToastUtil.show(context, "年龄不得超过118！");
					return;
				}
			} catch (Exception e) {
				ToastUtil.getMyToast();
				ToastUtil.show(context, "不得输入非法数字！");
				return;
			}
			userEntity.setAge(newAge);
			userEntity.setPhoneNum(phoneNum);
			showProgressDialog("信息提交中...");
			// On success the returned user replaces both the logged-in user and userEntity, and
			// initData redraws every field from it; a null response leaves the screen as edited,
			// and failure only toasts.
			UserApi.updateInfo(context, userEntity, new AMessageCallBack() {
				@Override
				public void onSuccess(AMessageReply message) {
					closeProgressDialog();
					UserResponse userResponse = message.getItems(UserResponse.class);
					if (userResponse != null) {
						ToastUtil.show(context, "信息编辑成功！");
						NewsManager.get().setLoginUser(userResponse.getUser());
						userEntity = userResponse.getUser();
						initData();
					}
				}

				@Override
				public void onFailure(int result_code, String error, Throwable t) {
					closeProgressDialog();
					ToastUtil.show(context, "信息提交失败！");
				}
			});
		}
	}

	/**
	 * Receives the text from an edit alert, copies it into the view the sign picks, then calls
	 * saveInfo for every sign, so each confirmed edit is sent at once.
	 */
	class EditInputCallBack implements TAlert.OnAlertEditInputListener {
		@Override
		public void onClick(int sign, String message) {
			switch (sign) {
			case 17:
				nameEdt.setText(message);
				break;
			case 18:
				ageEdt.setText(message);
				break;
			case 19:
				mineInfo_sex.setText(message);
				break;
			case 20:
				phoneEdt.setText(message);
				break;
			}
			saveInfo();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_mine_info, menu);
		MenuItem item = menu.findItem(R.id.action_save);
		// The save item is hidden unless the profile belongs to the logged-in user.
		if (userEntity == null || !NewsAppHelper.isSelf(userEntity.getOid())) {
			item.setVisible(false);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = false;
		int id = item.getItemId();
		// Save does no saving itself; it tells the user to tap a row, since each row edit saves on
		// its own.
		if (id == R.id.action_save) {
			ToastUtil.show(context, "点击需要修改的条目，执行修改操作");
			flag = true;
		} else {
			flag = super.onOptionsItemSelected(item);
		}
		return flag;
	}

	private void onShowPicture() {
		mPickImageManager = new PickImageManager(this);
		// Choice 0 takes a photo into a file named from the current time in milliseconds plus
		// .jpg; choice 1 picks from the gallery.
		String[] items = { "拍照", "从手机相册中选择" };
		TAlert.showAlert(context, null, items, null, new TAlert.OnAlertSelectId() {
			@Override
			public void onClick(int whichButton) {
				switch (whichButton) {
				case 0: // 拍照
					if (mPickImageManager != null) {
						mPickImageManager.pickImageFromCamera(System.currentTimeMillis() + ".jpg");
					}
					break;
				case 1: // 从相册选择
					if (mPickImageManager != null) {
						mPickImageManager.pickImageFromPhoto();
					}
					break;
				}
			}
		}, null, 0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mPickImageManager != null) {
			// A picker result that can yield a bitmap is sent on to the crop screen.
			ImageObserver obj = mPickImageManager.onActivityResult(requestCode, resultCode, data);
			if (obj != null) {
				if (ImageObserver.isCanObtainBitmap(obj)) {
					cropImageView(obj);
				}
			}

			// 裁剪头像返回
			if (requestCode == 100) {
				// Request 100 is the crop screen started in cropImageView; its cropImagePath extra
				// is uploaded, and a missing data intent throws inside the try and is only logged.
				if (resultCode == Activity.RESULT_OK) {
					try {
						String path = data.getStringExtra("cropImagePath");
						uploadheadIcon(path);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	private void cropImageView(ImageObserver imageobserve) {
		Intent intent = new Intent(this, CropImageViewActivity.class);
		intent.putExtra("path", imageobserve.getUrl());
		startActivityForResult(intent, 100);
	}

	private void uploadheadIcon(final String headIcon) {
		showProgressDialog("上传头像中...");
		// On success the toast shows even if the reply carries no UserResponse; the local cropped
		// file is then decoded at most 300 pixels wide for the avatar and decoded again for the
		// header colour.
		UserApi.uploadHeadIcon(context, headIcon, new AMessageCallBack() {
			@Override
			public void onSuccess(AMessageReply message) {
				closeProgressDialog();
				ToastUtil.show(context, "头像上传成功！");
				UserResponse response = message.getItems(UserResponse.class);
				if (null != response) {
					NewsManager.get().setLoginUser(response.getUser());
				}
				try {
					avatar.setImageBitmap(BitmapUtils.getBitmapFromMobileWithMaxWidth(headIcon, 300));
					setMainColor(BitmapUtils.getBitmapFromMobileWithMaxWidth(headIcon, 300), default_bj);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int result_code, String error, Throwable t) {
				closeProgressDialog();
				ToastUtil.show(context, "头像上传失败！");
			}
		});
	}

}
