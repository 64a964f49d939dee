package com.albenia.newspaper.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * Pages of the web image browser, one zoomable picture per URL. Each page is a FrameLayout tagged
 * with its Integer position whose child 0 is the PhotoView, so the activity can find the current
 * page with findViewWithTag and save its bitmap.
 */
public class ImageBrowserAdapter extends PagerAdapter {

	private Activity context;
	private ArrayList<String> imgUrls;

	public ImageBrowserAdapter(Activity context, ArrayList<String> imgUrls) {
		super();
		this.context = context;
		this.imgUrls = imgUrls;
	}

	@Override
	public int getCount() {
		return imgUrls == null ? 0 : imgUrls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		FrameLayout page = new FrameLayout(context);
		page.setTag(position);

		PhotoView photoView = new PhotoView(context);
		page.addView(photoView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		// No animation, so once loaded the view holds the GlideBitmapDrawable itself rather than
		// a cross-fade wrapper; saving the picture reads it back from the view.
		Glide.with(context).load(imgUrls.get(position)).dontAnimate().into(photoView);

		container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View page = (View) object;
		container.removeView(page);
	}
}
