/*
 * Implements a screen for composing a news tip: free text, a contact phone, photos from the
 * gallery or camera, and optionally one video of at most 45 seconds. Chosen photos are scaled and
 * kept in piclist, which PicAdapter shows with a trailing add tile. On submit, each photo is
 * uploaded on a background task and its server path comes back through the handler. Once every
 * path has arrived, the video is uploaded if one is set, and then the tip is posted as JSON. The
 * handler is the meeting point for all replies, which it tells apart by message code. jsonArray,
 * videoUrl and filePath carry the state between steps.
 */
package com.albenia.newspaper.detailactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.baidu.mobstat.StatService;
import com.albenia.newspaper.R;
import com.albenia.newspaper.app.BaseActivity;
import com.albenia.newspaper.bean.UserInforBean;
import com.albenia.newspaper.util.HttpUrls;
import com.albenia.newspaper.util.HttpUtil;
import com.albenia.newspaper.util.JsonPara;
import com.albenia.newspaper.util.MyUtils;
import com.albenia.newspaper.util.SaveUtils;
import com.albenia.newspaper.util.ThreadPool;
import com.albenia.newspaper.util.VolleyUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.youku.uploader.YoukuUploader;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsBaoliaoActivity extends BaseActivity implements OnClickListener {
	/**
	 * ll_add_pic is the standalone add tile; it is hidden once one photo exists, because the grid
	 * then supplies its own add tile.
	 */
	private LinearLayout ll_add_pic, lin_lx, lin_bao_liao, back, lin_bg_cor;
	private TextView tv_video;
	GridView gv_pic;
	private View view1;
	private Button btn_commit;
	/**
	 * This same list instance is handed to PicAdapter, so adding or removing here shows in the
	 * grid after notifyDataSetChanged.
	 */
	private List<Bitmap> piclist = new ArrayList<Bitmap>();
	private EditText edit_teasing, edit_tel;
	/**
	 * Server paths of uploaded photos, in reply order. It is replaced in init and again on every
	 * submit, and its length is compared with piclist.size() to tell when all photos are done.
	 */
	JSONArray jsonArray;
	PicAdapter adapter;
	private String UserId;
	private String LoginId;
	private UserInforBean userInforBean;
	private YoukuUploader uploader;
	/**
	 * Absolute path of the chosen video; it is set back to "" when the clip runs longer than 45
	 * seconds.
	 */
	private String filePath = "";
	private TextView tv_title;
	/**
	 * Server path returned for the video. It is cleared on each submit and checked to ignore a
	 * second upload reply.
	 */
	private String videoUrl = "";

	private final int CAMERA_INTENT_REQUEST = 1;
	private final int SYS_INTENT_REQUEST = 2;
	private final int VIDEO_UNSPECIFIED = 3;
	private View vv_video_line;
	private TextView vv_video_label;
	private ImageView imageView;
	/**
	 * Frame taken from the chosen video, shown as its thumbnail.
	 */
	private Bitmap bitmap = null;

	/**
	 * Built on the main thread along with the activity, so handleMessage runs on the UI thread
	 * even when an upload thread posts to it. msg.what picks the request (17 submit, 18 photo, 19
	 * video, 20 profile), and msg.obj holds the response text.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			switch (msg.what) {
			// Reply to the final submission: arg1 == 1 means success, and only then is the
			// screen closed. The progress dialog is dismissed either way. On failure arg2 carries
			// the status code.
			case 17:// 发表吐槽
				if (msg.arg1 == 1) {
					Log.i("TEST", "发表吐槽返回-==-=->" + result);
					MyUtils.ShowToast(NewsBaoliaoActivity.this, "提交成功");
					progressDialog.dismiss();
					finish();
				} else {
					Log.i("TEST", "result-==-=->" + result);
					Log.i("TEST", "result-==-=->" + msg.arg2);
					progressDialog.dismiss();
					if (msg.arg2 == 400) {
						MyUtils.ShowToast(NewsBaoliaoActivity.this,
								"网络繁忙，请稍后再试");
					} else {
						MyUtils.ShowToast(NewsBaoliaoActivity.this,
								"网络繁忙，请稍后再试");
					}
				}
				break;
			// Profile reply: on success the phone field is overwritten with the profile's phone,
			// replacing the saved value filled in by init.
			case 20:// 个人信息
				if (msg.arg1 == 1) {
					userInforBean = JsonPara.getInfo(result);
					edit_tel.setText(userInforBean.getPhone());
				} else {
					Log.i("TEST", "result-==-=->" + result);
					Log.i("TEST", "result-==-=->" + msg.arg2);
					if (msg.arg2 == 400) {
					}
				}
				break;
			// Arrives once per photo. A reply that fails to parse dismisses the dialog and adds no
			// path, so the length check below cannot match for that submit.
			case 18:// 上传照片
				Log.i("TEST", "上传照片返回-==-=->" + result);

				try {
					JSONObject data = new JSONObject(result);
					String path = data.optString("FilePath");
					Log.i("TEST", path + "----------image的地址");
					jsonArray.put(path);

				} catch (JSONException e) {
					e.printStackTrace();
					progressDialog.dismiss();
					MyUtils.ShowToast(NewsBaoliaoActivity.this, "图片上传失败");
				}

				// Reached after the last photo path arrives; for example, with 3 photos the third
				// reply brings the length to 3. Only then does the flow move on, to the video
				// upload or straight to the post.
				if (jsonArray.length() == piclist.size()) {
					if (filePath != null && filePath != "") {
						uploadVideo(filePath);
					} else {
						getBaoliao(jsonArray);
					}

				}
				Log.i("TEST", "jsonArray-==>" + jsonArray.length());

				break;
			// The video reply's FilePath becomes the Video field. Submission starts only once it
			// is non-empty, and once: the video goes up twice (HttpUtil and loopj), both replying 19.
			case 19:// 上传视频
				if (!videoUrl.isEmpty()) {
					break;
				}
				Log.i("TEST", "上传照片返回-==-=->" + result);
				JSONObject data;
				try {
					data = new JSONObject(result);
					videoUrl = data.optString("FilePath");
					System.out.println("视频地址----》" + videoUrl);

					if (videoUrl != "") {
						getBaoliao(jsonArray);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			default:
				break;
			}

		};
	};

	/**
	 * states comes from the base class and must be read before init, which picks the theme from
	 * it. UserId and LoginId must be set before getInfo builds its URL.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_newsbaoliao);
		states = SaveUtils.getIsDay(NewsBaoliaoActivity.this);
		init();
		setlisten();
		UserId = SaveUtils.getUserId(NewsBaoliaoActivity.this);
		LoginId = SaveUtils.getToken(NewsBaoliaoActivity.this);
		getInfo();
	}

	/**
	 * Creating jsonArray here means the handler never sees it null, even before the first submit.
	 */
	public void init() {
		jsonArray = new JSONArray();

		lin_bao_liao = (LinearLayout) findViewById(R.id.lin_bao_liao);
		lin_bg_cor = (LinearLayout) findViewById(R.id.lin_feed);
		lin_lx = (LinearLayout) findViewById(R.id.lin_lx);
		view1 = findViewById(R.id.view1);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("新闻爆料");
		btn_commit = (Button) findViewById(R.id.btn_commit);
		back = (LinearLayout) findViewById(R.id.back);
		vv_video_line = findViewById(R.id.vv_video_line);
		imageView = (ImageView) findViewById(R.id.vv_videos);
		vv_video_label = (TextView) findViewById(R.id.vv_video_label);
		ll_add_pic = (LinearLayout) findViewById(R.id.ll_add_pic);
		ll_add_pic.setOnClickListener(this);
		gv_pic = (GridView) findViewById(R.id.gv_pic);
		edit_teasing = (EditText) findViewById(R.id.edit_teasing);
		edit_tel = (EditText) findViewById(R.id.edit_tel);
		edit_tel.setText(SaveUtils.getUserPhone(this));

		// "1" applies the light backgrounds and "2" the dark ones; any other value leaves the
		// layout's defaults.
		if (states.equals("1")) {
			lin_bao_liao.setBackgroundColor(Color.parseColor("#fbfaf9"));
			ll_add_pic.setBackgroundColor(Color.parseColor("#FBFAF9"));
			view1.setBackgroundColor(Color.parseColor("#fbfaf9"));
			Resources resources2 = getResources();
			Drawable btnDrawable2 = resources2.getDrawable(R.drawable.corners);
			lin_bg_cor.setBackgroundDrawable(btnDrawable2);
			Resources resources = getResources();
			Drawable btnDrawable = resources.getDrawable(R.drawable.corners);
			lin_lx.setBackgroundDrawable(btnDrawable);
		} else if (states.equals("2")) {
			lin_bao_liao.setBackgroundColor(Color.parseColor("#181818"));
			ll_add_pic.setBackgroundColor(Color.parseColor("#000000"));
			view1.setBackgroundColor(Color.parseColor("#000000"));
			Resources resources2 = getResources();
			Drawable btnDrawable2 = resources2
					.getDrawable(R.drawable.corners_black);
			lin_bg_cor.setBackgroundDrawable(btnDrawable2);
			Resources resources = getResources();
			Drawable btnDrawable = resources
					.getDrawable(R.drawable.corners_black);
			lin_lx.setBackgroundDrawable(btnDrawable);

		}

		adapter = new PicAdapter(piclist);
		gv_pic.setAdapter(adapter);
	}

	public void setlisten() {
		btn_commit.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.btn_commit:

			// Checks run in order: some text or at least one photo, then a non-empty phone, then a
			// well-formed phone. A video alone with no text or photo fails the first check. The
			// progress dialog appears only when all checks pass.
			if (edit_teasing.getText().toString().length() == 0
					&& piclist.size() == 0) {
				MyUtils.ShowToast(NewsBaoliaoActivity.this, "请填写爆料内容");
			} else if (!MyUtils.HasString(edit_tel.getText().toString())) {
				MyUtils.ShowToast(NewsBaoliaoActivity.this, "请填写手机号");
			} else if (!MyUtils.isPhoneNumberValid(edit_tel.getText()
					.toString())) {
				MyUtils.ShowToast(NewsBaoliaoActivity.this, "请填写正确手机号码");
			} else {
				progressDialog.show();
				getPic();
			}
			break;
		case R.id.ll_add_pic:
			// 出现上传方式选择框
			showCustomAlertDialog();
			break;

		}
	}

	/**
	 * Resetting jsonArray and videoUrl lets a retried submit start clean. With no photos it
	 * uploads the video or posts at once; otherwise one background task uploads every photo in
	 * list order, each reply arriving as message 18.
	 */
	public void getPic() {
		jsonArray = new JSONArray();
		videoUrl = "";
		if (piclist.size() == 0) {
			if (filePath != null && filePath != "") {
				uploadVideo(filePath);
			} else {
				// Passing null to org.json's put removes the key, so the posted JSON then has no
				// Images field.
				getBaoliao(null);
			}

		} else {
			ThreadPool.singthread(new Runnable() {
				@Override
				public void run() {
					for (int i = 0; i < piclist.size(); i++) {
						HttpUtil.PostForm(NewsBaoliaoActivity.this,
								piclist.get(i), handler, 18);
					}
				}
			});
		}
	}

	/**
	 * 上传视频
	 */
	public void uploadVideo(String videopath) {
		ThreadPool.singthread(new Runnable() {

			@Override
			public void run() {
				HttpUtil.PostVideoForm(NewsBaoliaoActivity.this, filePath,
						handler, 19);
			}
		});

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		File file = new File(filePath);
		params.put("type", "video");
		try {
			// If the file is missing, the exception is printed and the post below is still sent,
			// without the file part.
			params.put("file", file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		client.post(HttpUrls.NEWS_PICTURE, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						// Only status 200 is forwarded; any other success status produces no
						// message.
						if (statusCode == 200) {
							handler.obtainMessage(19, new String(responseBody))
									.sendToTarget();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						error.printStackTrace();
						// A failure from this upload is ignored once the other upload has already
						// set videoUrl. Otherwise the dialog is closed and the user is told the
						// video failed.
						if (!videoUrl.isEmpty()) {
							return;
						}
						progressDialog.dismiss();
						MyUtils.ShowToast(NewsBaoliaoActivity.this, "视频上传失败");
					}
				});

	}

	// 获取个人信息
	public void getInfo() {
		// Credentials go in the query string; the Volley reply comes back as message 20 through
		// the base class's mQueue.
		String url = HttpUrls.PERSON_INFOR_URL + "&uid=" + UserId + "&token="
				+ LoginId;
		VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler, 20);
	}

	// 爆料
	public void getBaoliao(JSONArray jsonArray) {
		JSONObject json = new JSONObject();
		try {
			json.put("UserId", SaveUtils.getUserId(NewsBaoliaoActivity.this));
			json.put("LoginId", SaveUtils.getToken(NewsBaoliaoActivity.this));
			json.put("Content", edit_teasing.getText().toString());
			json.put("Images", jsonArray);
			json.put("Video", videoUrl);
			json.put("Contact", edit_tel.getText().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		StatService.onEvent(NewsBaoliaoActivity.this, "bao0001", "新闻爆料", 1);
		String url = HttpUrls.NEWS_BAOLIAO;
		VolleyUtils.SendHttp_Post(Request.Method.POST, url, json, mQueue, handler, 17);
	}

	/*
	 * 上传方式选择框
	 */
	private void showCustomAlertDialog() {

		// show() comes first because AlertDialog installs its own content when it is shown; a
		// content view set earlier would be replaced. The layout parameters and the custom layout
		// are applied to the window after that, and the buttons are then looked up in that layout.
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.show();
		Window win = alertDialog.getWindow();
		WindowManager.LayoutParams lp = win.getAttributes();

		win.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		win.setAttributes(lp);
		win.setContentView(R.layout.dialog);

		Button cancelBtn = (Button) win.findViewById(R.id.camera_cancel);
		// 为cancelBtn添加监听事件，触发后取消Dialog
		cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.cancel();
			}
		});
		Button camera_phone = (Button) win.findViewById(R.id.camera_phone);
		camera_phone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				systemPhoto();

				alertDialog.cancel();
			}
		});
		Button camera_camera = (Button) win.findViewById(R.id.camera_camera);
		camera_camera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				cameraPhoto();
				alertDialog.cancel();
			}
		});

		// Opens a video picker; its result comes back under VIDEO_UNSPECIFIED.
		Button camera_video = (Button) win.findViewById(R.id.camera_video);
		camera_video.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent innerIntent = new Intent();
				innerIntent.setType("video/*");
				innerIntent.setAction(Intent.ACTION_PICK);
				startActivityForResult(innerIntent, VIDEO_UNSPECIFIED);
				alertDialog.cancel();
			}
		});
	}

	/*
	 * 跳转到系统
	 */
	private void systemPhoto() {
		Intent intent;
		intent = new Intent();
		// 调用图库
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_PICK);
		startActivityForResult(intent, SYS_INTENT_REQUEST);
	}

	/*
	 * 跳转到相机
	 */
	private void cameraPhoto() {
		Intent intentPhote;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			intentPhote = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 指定调用相机拍照后照片的存储路径
			intentPhote.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			File out = new File(getPhotopath());
			Uri uri = Uri.fromFile(out);
			intentPhote.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intentPhote, 2000);

		} else {
			Toast.makeText(this, "SD卡不可用！", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * mkdirs has no effect when the folder already exists. The returned name never changes, which
	 * lets onActivityResult find the photo the camera just wrote.
	 */
	private String getPhotopath() {
		String pathUrl = Environment.getExternalStorageDirectory() + "/mymy/";
		String imageName = "imageTest.jpg";
		File file = new File(pathUrl);
		file.mkdirs();
		String fileName = pathUrl + imageName;
		return fileName;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == SYS_INTENT_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
			try {

				Bitmap bitmap;
				Uri uri = data.getData();
				ContentResolver cr = this.getContentResolver();
				// Loads the picked image at full size and keeps a quarter-scale copy on each side;
				// for example, 2000x1500 becomes 500x375. The full-size bitmap is recycled once
				// copied.
				bitmap = MediaStore.Images.Media.getBitmap(cr, uri);
				int mWidth = bitmap.getWidth();
				int mHeight = bitmap.getHeight();
				Matrix matrix = new Matrix();
				float scaleWidht = 0.25f, scaleHeight = 0.25f;
				matrix.postScale(scaleWidht, scaleHeight);
				Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, mWidth,
						mHeight, matrix, true);
				piclist.add(newBitmap);
				adapter.notifyDataSetChanged();
				if (piclist.size() > 0) {
					ll_add_pic.setVisibility(View.GONE);
				}
				bitmap.recycle();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (requestCode == VIDEO_UNSPECIFIED&& resultCode == RESULT_OK) {
			
	    	// The video row is shown before the path is resolved, so it stays visible even when
	    	// resolution fails.
	    	vv_video_line.setVisibility(View.VISIBLE);
			vv_video_label.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.VISIBLE);
			Uri uri = data.getData();
			System.out.println("数据urielse---->" + uri);
			File file = getFileByUri(uri);
			if (file == null) {
				// Returning here, after calling super itself, keeps super from being called a
				// second time at the end.
				super.onActivityResult(requestCode, resultCode, data);
				return;
			}
			filePath = file.getAbsolutePath();
			MediaMetadataRetriever mmr = new MediaMetadataRetriever();
			//根据文件路径获取缩略图
			mmr.setDataSource(file.getAbsolutePath());
			// With no time given, the retriever picks a representative frame.
			bitmap = mmr.getFrameAtTime();
			//获得视频的长度
			String duration = mmr.
					extractMetadata(
									MediaMetadataRetriever.METADATA_KEY_DURATION);
			try {
				mmr.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
			Log.d("ddd", "duration=="+duration);
			// Duration is in milliseconds, so 45000 is 45 seconds. A missing duration is read as
			// 0. A longer clip raises a toast and is dropped from the upload; its thumbnail is
			// still shown.
			int intDuration = duration != null ? Integer.parseInt(duration) : 0;
			if (intDuration > 45000) {
				filePath = "";
				Toast.makeText(getApplicationContext(), "视频时长超过45秒请重新选择", Toast.LENGTH_SHORT).show();
			}
				// The thumbnail is shown even when the clip was just rejected as too long.
				imageView.setImageBitmap(bitmap);
		} else if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {
			Log.i("TEST", "!=null");
			// Reads the file the camera wrote to the path from getPhotopath.
			Bitmap bitmap = getBitmapFromUrl(getPhotopath(), 400, 400);

			piclist.add(bitmap);
			adapter.notifyDataSetChanged();
			if (piclist.size() > 0) {
				ll_add_pic.setVisibility(View.GONE);
			}
		}
		// Every other request code, or a cancelled result, only reaches the base class.
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * The whole photo is kept and scaled by 0.25. For example, a 4000x3000 photo gives a 1000x750
	 * result.
	 */
	private Bitmap getBitmapFromUrl(String url, double width, double height) {
		Bitmap bitmap;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		bitmap = BitmapFactory.decodeFile(url);
		options.inJustDecodeBounds = false;

		int mWidth = bitmap.getWidth();
		int mHeight = bitmap.getHeight();
		Matrix matrix = new Matrix();
		float scaleWidht = 0.25f, scaleHeight = 0.25f;
		matrix.postScale(scaleWidht, scaleHeight);
		Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, mWidth,
				mHeight, matrix, true);
		Log.i("TEST",
				"" + newBitmap.getWidth() + "---" + newBitmap.getHeight());
		// The scaled copy is a separate bitmap, so the full-size original can be freed before
		// returning.
		bitmap.recycle();
		return newBitmap;

	}

	/*
	 * 相机返回数据
	 */
	private void cameraCamera(Intent data) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String name = formatter.format(System.currentTimeMillis()) + ".jpg";
		Log.i("photo.capture", "image name:" + name);
		Bitmap bitmap = (Bitmap) data.getExtras().get("data");
		FileOutputStream fos = null;
		String sdCardPath = "storage/sdcard0";
		File file = new File(sdCardPath + "/myImage/");
		if (!file.exists() && !file.isDirectory()) {
			file.mkdirs();
		}
		String fileName = file.getPath() + "/" + name;
		try {
			fos = new FileOutputStream(fileName);
			if (null != fos) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				Bitmap photo2 = BitmapFactory.decodeFile(fileName);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (null != fos) {
				try {
					fos.flush();
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * @param uri
	 *            视频的uri地址
	 * @return 路径对应的视频文件
	 */
	public File getFileByUri(Uri uri) {
		String path = null;
		if ("file".equals(uri.getScheme())) {
			path = uri.getEncodedPath();
			if (path != null) {
				path = Uri.decode(path);
				ContentResolver cr = this.getContentResolver();
				StringBuffer buff = new StringBuffer();
				buff.append("(").append(MediaStore.Images.ImageColumns.DATA)
						.append("=?").append(")");
				Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						new String[] { MediaStore.Images.ImageColumns._ID,MediaStore.Images.ImageColumns.DATA },
						buff.toString(), new String[] { path }, null);
				int index = 0;
				int dataIdx = 0;
				for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
					index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
					index = cur.getInt(index);
					dataIdx = cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
					path = cur.getString(dataIdx);
				}
				cur.close();
				// The rebuilt content URI is only printed; the method still returns the file path.
				if (index != 0) {
					Uri u = Uri.parse("content://media/external/images/media/"+ index);
					System.out.println("temp uri is :" + u);
				}
			}
			if (path != null) {
				return new File(path);
			}
		} else if ("content".equals(uri.getScheme())) {

			// ImageColumns.DATA is the shared MediaColumns data column, so this lookup also works
			// for a video URI.
			String[] projection = { MediaStore.Images.ImageColumns.DATA};
			Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
			if (cursor.moveToFirst()) {
				int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
				path = cursor.getString(columnIndex);
			}
			cursor.close();
			return path != null ? new File(path) : null;
		}

		return null;
	}

	/**
	 * Shows piclist's bitmaps followed by one add tile. Each cell's delete button edits the
	 * activity's piclist directly.
	 */
	public class PicAdapter extends BaseAdapter {
		List<Bitmap> list;

		public PicAdapter(List<Bitmap> list) {
			super();
			this.list = list;
		}

		@Override
		public int getCount() {
			// Below 9 photos the grid gets one extra cell for the add tile, and with 9 or more it
			// gets none; an empty list gives 0 cells, so the standalone tile takes over. For
			// example, 2 photos give 3 cells, and position 2 is the add tile.
			return list.size() < 9 ? (list.size() == 0 ? 0 : list.size() + 1)
					: (list.size() == 0 ? 0 : list.size());

		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			// Only the extra trailing cell has position equal to list.size(); every lower position
			// is a photo.
			if (position != list.size()) {
				view = LayoutInflater.from(NewsBaoliaoActivity.this).inflate(
						R.layout.adapter_tuihuan, null);
				// GridView里的小图片
				ImageView iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
				// 每个小图片上面的删除按钮
				ImageView iv_delet = (ImageView) view
						.findViewById(R.id.iv_delet);
				RelativeLayout ll_add = (RelativeLayout) view
						.findViewById(R.id.ll_add);
				if (states.equals("1")) {
					ll_add.setBackgroundColor(Color.parseColor("#FBFAF9"));
				} else if (states.equals("2")) {
					ll_add.setBackgroundColor(Color.parseColor("#000000"));
				}
				iv_pic.setImageBitmap(list.get(position));
				// The tag holds the cell's position, so the click removes that index from piclist.
				// When the list empties, the grid shrinks to 0 cells and the standalone add tile
				// reappears.
				iv_delet.setTag(position);
				iv_delet.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						int index = (Integer) v.getTag();
						piclist.remove(index);
						adapter.notifyDataSetChanged();
						if (piclist.size() == 0) {
							ll_add_pic.setVisibility(View.VISIBLE);
						}
					}
				});
			} else {
				view = LayoutInflater.from(NewsBaoliaoActivity.this).inflate(
						R.layout.adapter_tuihuan2, null);
				LinearLayout ll_add_pic = (LinearLayout) view
						.findViewById(R.id.ll_add_pic);

				if (states.equals("1")) {
					ll_add_pic.setBackgroundColor(Color.parseColor("#FBFAF9"));
				} else if (states.equals("2")) {
					ll_add_pic.setBackgroundColor(Color.parseColor("#000000"));
				}

				ll_add_pic.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The add tile refuses once 4 photos are present (size above 3), so 4 is
						// the most this screen adds.
						if (list.size() > 3) {
							MyUtils.ShowToast(NewsBaoliaoActivity.this,
									"只允许上传4张图片!");
						} else {
							showCustomAlertDialog();
						}

					}
				});
			}
			return view;
		}
	}

}
