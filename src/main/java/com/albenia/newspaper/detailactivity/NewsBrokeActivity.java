/*
 * Lets the user write a post, attach pictures from the gallery or the camera, and send them to the
 * server. Chosen pictures are kept as scaled bitmaps in piclist, which the grid adapter shows
 * directly. On send, each picture is uploaded first, and the handler's case 18 gathers the
 * returned file paths into jsonArray. Once that array is as long as piclist, getTuCao posts the
 * text with the paths, and the handler's case 17 ends the screen or reports the failure.
 */
package com.albenia.newspaper.detailactivity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.albenia.newspaper.R;
import com.albenia.newspaper.app.BaseActivity;
import com.albenia.newspaper.util.HttpUrls;
import com.albenia.newspaper.util.HttpUtil;
import com.albenia.newspaper.util.MyUtils;
import com.albenia.newspaper.util.SaveUtils;
import com.albenia.newspaper.util.ThreadPool;
import com.albenia.newspaper.util.VolleyUtils;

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

public class NewsBrokeActivity extends BaseActivity implements
		View.OnClickListener {
	private LinearLayout back;
	private TextView tv_title;
	private TextView tv_tubiao;
	/**
	 * Holds the same list instance the adapter renders, so adding or removing here plus
	 * notifyDataSetChanged updates the grid; its size also tells the handler when every upload has
	 * replied.
	 */
	private List<Bitmap> piclist = new ArrayList<Bitmap>();
	EditText edit_teasing;

	private LinearLayout ll_add_pic;

	private final int CAMERA_INTENT_REQUEST = 1;
	/**
	 * Request code for the gallery pick; the camera flow uses the literal 2000 instead, and
	 * onActivityResult matches both.
	 */
	private final int SYS_INTENT_REQUEST = 2;
	GridView gv_pic;
	PicAdapter adapter;
	/**
	 * Server file paths from upload replies, in the order the replies arrive; reset after a failed
	 * post so a retry starts from an empty array.
	 */
	JSONArray jsonArray;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_broke);
		initView();
		setlistener();
	}

	public void initView() {
		jsonArray = new JSONArray();
		edit_teasing = (EditText) findViewById(R.id.edit_teasing);
		ll_add_pic = (LinearLayout) findViewById(R.id.ll_add_pic);
		ll_add_pic.setOnClickListener(this);
		back = (LinearLayout) findViewById(R.id.back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_tubiao = (TextView) findViewById(R.id.tv_tubiao);
		tv_title.setText("我要吐槽");
		tv_tubiao.setText("发表");
		gv_pic = (GridView) findViewById(R.id.gv_pic);
		adapter = new PicAdapter(piclist);
		gv_pic.setAdapter(adapter);
	}

	public void setlistener() {
		back.setOnClickListener(this);
		tv_tubiao.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.tv_tubiao:
			Log.i("TEST", jsonArray.length() + "---"
					+ edit_teasing.getText().toString().length());
			// Posting needs text or at least one picture; either one alone is enough.
			if (edit_teasing.getText().toString().length() == 0
					&& piclist.size() == 0) {
				MyUtils.ShowToast(NewsBrokeActivity.this, "请填写吐槽内容");
				return;
			}
			// The progress dialog stays up until the handler's case 17 dismisses it on the post
			// reply.
			progressDialog.show();
			getPic();
			break;
		case R.id.ll_add_pic:
			showCustomAlertDialog();
			break;
		}

	}

	public void getPic() {
		// Without pictures the post goes out at once with a null ShowImages; otherwise the upload
		// replies drive the post later.
		if (piclist.size() == 0) {
			getTuCao(null);
		} else {
			// Each upload is queued with what-code 18, so its reply lands in the handler's case
			// 18, which triggers the post once all paths are in.
			ThreadPool.singthread(new Runnable() {

				@Override
				public void run() {
					for (int i = 0; i < piclist.size(); i++) {
						HttpUtil.PostForm(NewsBrokeActivity.this,
								piclist.get(i), handler, 18);
					}

				}
			});
		}
	}

	/**
	 * The body combines the stored user id and token, the current text and the collected paths;
	 * its reply comes back to the handler as case 17.
	 */
	public void getTuCao(JSONArray jsonArray) {
		JSONObject json = new JSONObject();

		try {
			json.put("UserId", SaveUtils.getUserId(NewsBrokeActivity.this));
			json.put("LoginId", SaveUtils.getToken(NewsBrokeActivity.this));
			json.put("ShowText", edit_teasing.getText().toString());
			json.put("ShowImages", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String url = HttpUrls.TUCAO_URL;
		VolleyUtils.SendHttp_Post(Request.Method.POST, url, json, mQueue,
				handler, 17);
	}

	/**
	 * 
	 * 自定义的dialog
	 */

	private void showCustomAlertDialog() {
		final AlertDialog alertDialog = new AlertDialog.Builder(
				NewsBrokeActivity.this).create();
		// The window is set up after show() so the custom layout and full-width bottom placement
		// replace the dialog's built-in content.
		alertDialog.show();

		Window win = alertDialog.getWindow();
		WindowManager.LayoutParams lp = win.getAttributes();
		win.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		win.setAttributes(lp);

		win.setContentView(R.layout.dialog);

		Button cancelBtn = (Button) win.findViewById(R.id.camera_cancel);
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.cancel();
			}
		});

		Button camera_phone = (Button) win.findViewById(R.id.camera_phone);

		camera_phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				systemPhoto();
				alertDialog.cancel();
			}
		});

		Button camera_camera = (Button) win.findViewById(R.id.camera_camera);
		camera_camera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cameraPhoto();
				alertDialog.cancel();
			}
		});
	}

	private void systemPhoto() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_PICK);
		startActivityForResult(intent, SYS_INTENT_REQUEST);
	}

	private void cameraPhoto() {
		// The camera writes the full-size shot to the file from getPhotopath(), so external
		// storage must be mounted; request code 2000 is matched in onActivityResult.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Toast.makeText(NewsBrokeActivity.this, "SD卡不可用！",
					Toast.LENGTH_SHORT).show();
		} else {
			Intent intentPhote = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			intentPhote.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			File out = new File(getPhotopath());
			Uri uri = Uri.fromFile(out);
			intentPhote.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			this.startActivityForResult(intentPhote, 2000);
		}

	}

	private String getPhotopath() {

		// The path is the same on every call, so each new shot overwrites the last; earlier shots
		// are already held in piclist as decoded bitmaps.
		String pathUrl = Environment.getExternalStorageDirectory() + "/mymy/";
		String imageName = "imageTest.jpg";
		File file = new File(pathUrl);
		file.mkdirs();// 创建文件夹
		String fileName = pathUrl + imageName;
		return fileName;
	}

	/**
	 * voidonActivityResult description: 获得照片
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == SYS_INTENT_REQUEST && resultCode == RESULT_OK) {
			if (data != null) {
				try {
					Uri uri = data.getData();
					ContentResolver cr = this.getContentResolver();
					Bitmap bitmap = android.provider.MediaStore.Images.Media
							.getBitmap(cr, uri);
					int mWidth = bitmap.getWidth();
					int mHeight = bitmap.getHeight();
					Matrix matrix = new Matrix();
					// Gallery pictures shrink to a quarter on each side, e.g. 2000x1600 becomes
					// 500x400, to limit memory per bitmap.
					float scaleWidht = 0.25f, scaleHeight = 0.25f;
					matrix.postScale(scaleWidht, scaleHeight);// 长和宽放大缩小的比例
					Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0,
							mWidth, mHeight, matrix, true);
					piclist.add(resizeBitmap);
					adapter.notifyDataSetChanged();
					if (piclist.size() > -1) {
						// The standalone add button is hidden once pictures exist, because the
						// grid then shows its own add cell.
						ll_add_pic.setVisibility(View.GONE);
					}
					// 如果不释放的话，不断取图片，将会内存不够
					bitmap.recycle();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else if (requestCode == 2000 && resultCode == RESULT_OK) {
			Log.i("TEST", "!=null");
			// Reads back the file the camera wrote to the fixed path from getPhotopath().
			Bitmap bitmap = getBitmapFromUrl(getPhotopath(), 400, 400);
			piclist.add(bitmap);
			adapter.notifyDataSetChanged();
			if (piclist.size() > 0) {
				ll_add_pic.setVisibility(View.GONE);
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The output is 23% of the source on each side where the sampled decode allows, e.g. 4000x3000
	 * becomes 920x690.
	 */
	private Bitmap getBitmapFromUrl(String url, double w, double h) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(url, opts);
		int srcWidth = opts.outWidth;
		// Picks a decode step from the bounds pass, e.g. 4000x3000 against 400x400 gives min(10,
		// 7.5) = 7.5, cast to 7, and the decoder then samples by a power of two no larger than
		// that, here 4.
		opts.inSampleSize = (int) Math.max(1,
				Math.min(opts.outWidth / w, opts.outHeight / h));
		opts.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(url, opts);
		int mWidth = bitmap.getWidth();
		int mHeight = bitmap.getHeight();
		Matrix matrix = new Matrix();
		// The scale is measured against the source width, not the sampled one, so the result size
		// does not depend on the sampling step; the cap at 1 means the picture is never enlarged.
		float scaleWidht = Math.min(1f, 0.23f * srcWidth / mWidth), scaleHeight = scaleWidht;
		matrix.postScale(scaleWidht, scaleHeight);// 长和宽放大缩小的比例
		Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, mWidth,
				mHeight, matrix, true);
		// 如果不释放的话，不断取图片，将会内存不够
		bitmap.recycle();
		return resizeBitmap;

	}

	private Bitmap compressionBigBitmap(Bitmap bm, final boolean isSysUp) {
		if (bm.getWidth() > 80) {
			// 取得想要缩放的比例
			float f = 80 / (float) bm.getWidth();
			System.out.println("缩放比例---->" + f);
			Matrix matrix = new Matrix();
			// 得到新的图片
			bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(),
					matrix, true);
			int w1 = bm.getHeight();
			int h1 = bm.getWidth();
			Log.i("zhiwei.zhao", "压缩后的宽高----> width: " + w1 + " height:" + h1);
			return bm;
		}
		return bm;
	}

	/**
	 * Saves the thumbnail from the intent's "data" extra as a full-quality JPEG with a millisecond
	 * timestamp name; the finally block flushes and closes the stream whenever it was opened.
	 */
	private void cameraCamera(Intent data) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String s = formatter.format(Long.valueOf(System.currentTimeMillis()));
		String name = s + ".jpg";
		Log.i("zhiwei.zhao", "image name:" + name);

		/** 得到Camera 返回的图片 **/
		Bitmap bitmap = (Bitmap) data.getExtras().get("data");
		FileOutputStream os = null;
		File file;
		String path = "storage/sdcard0";
		// 保存图片的目录
		file = new File(path + "/myImage/");
		if (!file.exists() && !file.isDirectory()) {
			file.mkdirs();
		}

		String fileName = file.getPath() + "/" + name;
		try {
			os = new FileOutputStream(fileName);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
			BitmapFactory.decodeFile(fileName);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (os != null) {
				try {
					os.flush();
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Shows each bitmap with a delete button and, while there are fewer than nine, a trailing cell
	 * that reopens the picture source dialog.
	 */
	public class PicAdapter extends BaseAdapter {
		List<Bitmap> list;

		public PicAdapter(List<Bitmap> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			// With pictures below nine there is one extra cell for the add tile, e.g. 3 pictures
			// give 4 cells; at nine or more there is no add tile, and with none the grid is empty
			// because the standalone button is shown.
			int a = 0;
			if (list.size() < 9) {
				if (list.size() != 0) {
					a = list.size() + 1;
				} else {
					a = 0;
				}
			} else {
				if (list.size() != 0) {
					a = list.size();
				} else {
					a = 0;
				}
			}
			return a;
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

			// Positions below list.size() are pictures; the one position equal to it is the add
			// tile.
			if (position != list.size()) {
				view = LayoutInflater.from(NewsBrokeActivity.this).inflate(
						R.layout.adapter_tuihuan, null);
				ImageView iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
				ImageView iv_delet = (ImageView) view
						.findViewById(R.id.iv_delet);
				iv_pic.setImageBitmap(list.get(position));
				// The tag carries the position so the shared click handler knows which picture to
				// drop; notifyDataSetChanged rebuilds the views, so the tags match the shifted
				// indices.
				iv_delet.setTag(position);
				iv_delet.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int a = (Integer) v.getTag();
						Log.i("TEST", "a------------" + a);
						// a is a primitive int, so this removes by index, not by object.
						piclist.remove(a);
						adapter.notifyDataSetChanged();
						if (piclist.size() == 0) {
							Log.i("TEST", "-------------piclist.size()=0");
							// With the grid empty, the standalone add button comes back.
							ll_add_pic.setVisibility(View.VISIBLE);
						}
					}
				});
			} else {
				view = LayoutInflater.from(NewsBrokeActivity.this).inflate(
						R.layout.adapter_tuihuan2, null);
				LinearLayout ll_add_pic = (LinearLayout) view
						.findViewById(R.id.ll_add_pic);
				ll_add_pic.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showCustomAlertDialog();
					}
				});
			}

			return view;
		}

	}

	/**
	 * Runs on the main thread, so it can touch views and the dialog; what-code 17 is the post
	 * reply and 18 an upload reply.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String result = (String) msg.obj;
			switch (msg.what) {
			case 17:
				if (msg.arg1 == 1) {
					Log.i("TEST", "发表爆料返回-==-=->" + result);
					MyUtils.ShowToast(NewsBrokeActivity.this, "发表成功");
					progressDialog.dismiss();
					finish();
				} else {
					Log.i("TEST", "result-==-=->" + result);
					Log.i("TEST", "result-==-=->" + msg.arg2);
					progressDialog.dismiss();
					// Cleared so a later send starts collecting upload paths from scratch.
					jsonArray = new JSONArray();
					if (msg.arg2 == 400) {

						MyUtils.ShowToast(NewsBrokeActivity.this, "网络繁忙，请稍后再试");
					} else {

						MyUtils.ShowToast(NewsBrokeActivity.this, "网络繁忙，请稍后再试");
					}
				}
				break;
			case 18:
				Log.i("TEST", "上传照片返回-==-=->" + result);
				String path = null;
				try {
					path = new JSONObject(result).optString("FilePath");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// A reply that does not parse still adds an entry, so the count can reach
				// piclist's size.
				jsonArray.put(path);
				// The post fires only on the reply that brings the count equal to piclist's size,
				// e.g. the third of three uploads.
				if (jsonArray.length() == piclist.size()) {

					getTuCao(jsonArray);

				}
				Log.i("TEST", "jsonArray-==>" + jsonArray.length());
				break;
			}
		};
	};
}
