/*
 * Lets the user crop a picture given by the "path" extra and returns the crop to the caller as a
 * file path. init loads the bitmap, initView puts it into the crop view, and the save button
 * writes the crop to the external cache directory, returns that path under "cropImagePath" with
 * RESULT_OK, then finishes.
 */
package com.albenia.newspaper.ui.browse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.albenia.newspaper.R;
import com.jaltebex.android.utility.BitmapUtils;
import com.jaltebex.android.utility.FileUtil;
import com.jaltebex.android.utility.image.crop.CropImageView;

public class CropImageViewActivity extends Activity {

	public static final String TAG = "CropImageViewActivity";
	 
	CropImageView mCropImage;

	Bitmap sourceBitmap;
	
	Button savebtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_cropimage);
		init();
		initView();
	}

	public void init() {
		String imagePath=getIntent().getStringExtra("path");
		try {
			// A failed load is only printed, so sourceBitmap is still null when initView wraps it
			// in a drawable.
			sourceBitmap = BitmapUtils.getBitmapFromMobileWithMaxWidth(imagePath, 720);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void initView() {
		mCropImage=(CropImageView)findViewById(R.id.cropImg);
		savebtn=(Button)findViewById(R.id.savebtn);
		mCropImage.setDrawable(new BitmapDrawable(sourceBitmap),300,300);
		savebtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String SDCARD_PAHT = CropImageViewActivity.this.getExternalCacheDir().getAbsolutePath();
				// Every save uses the same file name, so an earlier crop is overwritten.
				FileUtil.saveBitmap(SDCARD_PAHT+"/avater.jpg", mCropImage.getCropImage(), 100);
				Intent mIntent = new Intent();
				mIntent.putExtra("cropImagePath", SDCARD_PAHT+"/avater.jpg");
				CropImageViewActivity.this.setResult(Activity.RESULT_OK, mIntent);
				CropImageViewActivity.this.finish();
			}
		});
	}
}
