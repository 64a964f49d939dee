/*
 * Shows the images of a web page full screen in a swipeable ViewPager and saves the one on screen
 * to local storage. The URL list comes from the launching Intent (an "images" list, or a single
 * "image" as fallback) and is de-duplicated into newList before it goes to ImageBrowserAdapter.
 * The "image" extra also picks the first page shown and the starting "n/size" counter. The save
 * button reads the bitmap out of the current page's PhotoView and hands it to FileUtils.savePhoto,
 * whose callbacks report the result with a toast.
 */
package com.albenia.newspaper.detailactivity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.albenia.newspaper.R;
import com.albenia.newspaper.adapter.ImageBrowserAdapter;
import com.albenia.newspaper.util.FileUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 显示web页面中的图片
 */
public class ShowImageFromWebActivity extends Activity implements View.OnClickListener{

	private ViewPager vpImageBrowser; 

	private TextView tvImageIndex;

	private TextView btnSave; // 保存

	private ArrayList<String> imgUrls; // 图片地址集合

	private ImageBrowserAdapter adapter;

	private String url; // 当前图片的url
   /**
    * Holds imgUrls with duplicates removed, in first-seen order; the adapter, the counter and the
    * start position all index into this list, not imgUrls.
    */
   List<String> newList = new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//开启硬件加速
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

		setContentView(R.layout.activity_show_image_from_web);

		// initView must run first, because initListener and initData both use the views it looks
		// up.
		initView();
		initListener();
		initData();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		vpImageBrowser = (ViewPager) findViewById(R.id.vp_image_browser);
		tvImageIndex = (TextView) findViewById(R.id.tv_image_index);
		btnSave = (TextView) findViewById(R.id.btn_save);

	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		imgUrls = getIntent().getStringArrayListExtra("images");
		if (imgUrls == null) {
			// Single-image launch: the "image" extra is wrapped in a one-element list, so the
			// browser shows one page.
			imgUrls = new ArrayList<String>(Collections.singletonList(getIntent().getStringExtra("image")));
		}
		//去重集合
		
				for(String list:imgUrls){
					// Keeps the first occurrence of each URL, e.g. [a, b, a] becomes [a, b], so
					// page indexes can differ from imgUrls.
					if(!newList.contains(list)){
						newList.add(list);
					}
				}
		
		
		url = getIntent().getStringExtra("image");

		// Index of the opened image in the de-duplicated list; it sets both the counter text and
		// the first page shown.
		int position = newList.indexOf(url);

		adapter = new ImageBrowserAdapter(ShowImageFromWebActivity.this, (ArrayList<String>) newList);
		vpImageBrowser.setAdapter(adapter);
		final int size = newList.size();
		if (size >= 1) {
			tvImageIndex.setVisibility(View.VISIBLE);
			tvImageIndex.setText(position + 1 + "/" + size);
		} else {
			tvImageIndex.setVisibility(View.GONE);
		}

		vpImageBrowser.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Maps the page index into 0..size-1 before it is shown one-based, e.g. page 4
				// with 3 images shows "2/3".
				int newPosition = position % size;
				tvImageIndex.setText(newPosition + 1 + "/" + size);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		// The counter was already set above, so it is right even if this jump fires no
		// page-selected event.
		vpImageBrowser.setCurrentItem(position);
	}

	/**
	 * 初始化监听
	 */
	private void initListener() {
		btnSave.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_save:
			savePhotoToLocal();
			break;
		}

	}

	/**
	 * 保存照片
	 */
	private void savePhotoToLocal() {

		// 按当前位置取得页面
		ViewGroup vg = (ViewGroup) vpImageBrowser.findViewWithTag(vpImageBrowser.getCurrentItem());
		// The current page is found by a tag equal to its position Integer. Each null check ends
		// the save silently when the page, its first child, the drawable or the bitmap is missing.
		if (vg != null) {
			// 得到当前的photoViewTemp
			PhotoView photoViewTemp = (PhotoView) vg.getChildAt(0);
			if (photoViewTemp != null) {
				// 获取图片
				GlideBitmapDrawable glideBitmapDrawable = (GlideBitmapDrawable) photoViewTemp.getDrawable();
				if (glideBitmapDrawable != null) {
					Bitmap bitmap = glideBitmapDrawable.getBitmap();
					if (bitmap != null) {
						// Each callback posts its toast through runOnUiThread, which runs it at
						// once if the callback is already on the main thread.
						FileUtils.savePhoto(ShowImageFromWebActivity.this, bitmap, new FileUtils.SaveResultCallback() {

							@Override
							public void onSavedSuccess() {
								runOnUiThread(new Runnable() { //在主线程中更新UI

									@Override
									public void run() {
										Toast.makeText(ShowImageFromWebActivity.this, "保存成功",
												Toast.LENGTH_SHORT).show();
									}
								});

							}

							@Override
							public void onSavedFailed() {
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										Toast.makeText(ShowImageFromWebActivity.this, "保存失败",
												Toast.LENGTH_SHORT).show();
									}
								});
							}
						});
					}
				}
			}
		}
	}
}
