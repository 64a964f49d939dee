/*
 * Shows a list of Imager images as swipeable pages in a ViewPager, with one dot per image and a
 * "position/total" text beneath. setImagesRes stores the list and calls initUI, which re-inflates
 * the layout and builds one ImageView and one dot per image. It then attaches MyPagerAdapter,
 * which serves those ImageViews as pages, and MyPageChangeListener, which keeps currentItem, the
 * dots and the text in step with the selected page. SlideShowTask advances currentItem on a
 * background thread and posts to handler, which moves the pager on the thread that created the
 * view.
 */
package com.albenia.newspaper.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albenia.newspaper.R;
import com.albenia.newspaper.util.NewsUtil;
import com.jaltebex.android.utility.image.load.AsyncImagerManager;
import com.jaltebex.android.utility.image.load.Imager;
import com.jaltebex.android.utility.image.load.ImagerCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PhotoSlideViewPager extends FrameLayout {

	
	/**
	 * destoryBitmaps reads exactly this many entries of imageViewsList, so it needs at least five
	 * views.
	 */
	private static final int DEFAULT_IMAGE_COUNT = 5;

	private ArrayList<Imager> imageList = new ArrayList<Imager>();
	private List<ImageView> imageViewsList;
	private List<View> dotViewsList = null;
	private ViewPager viewPager = null;
	/**
	 * Index of the shown page, written by onPageSelected and SlideShowTask and read by handler.
	 */
	private int currentItem = 0;
	private ScheduledExecutorService scheduledExecutorService = null;//定时器执行器
	private static final boolean isAutoPlay =  false;
	private boolean isUsingDot = true;
	private boolean isUsingText = true;
	LinearLayout ll_dots;
	private MyPagerAdapter mPageAdapter = null;
	private Context mContext = null;
	AsyncImagerManager imageLoaderManager;
	/**
	 * Handler() binds to the looper of the constructing thread, so setCurrentItem runs there
	 * rather than on the executor thread that sends the message.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			viewPager.setCurrentItem(currentItem);
			
		}
	};
	private int width = 600;

	public PhotoSlideViewPager(Context context) {
		this(context, null);
	}

	public PhotoSlideViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initData();
	}

	public PhotoSlideViewPager(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * First tick after one second, then every four seconds; each call creates a new single-thread
	 * executor.
	 */
	private void startPlay() {
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new SlideShowTask(), 1, 4,
				TimeUnit.SECONDS);
	}

	/**
	 * Needs startPlay to have run first, or scheduledExecutorService is still null.
	 */
	private void stopPlay() {
		scheduledExecutorService.shutdown();
	}

	/**
	 * 初始化相关Data
	 */
	private void initData() {
		
		// The two lists are created once; initUI clears and refills them, so the adapter always
		// reads these same list objects.
		imageLoaderManager = new AsyncImagerManager(mContext);
		imageViewsList = new ArrayList<ImageView>();
		dotViewsList = new ArrayList<View>();
	}

	/**
	 * 初始化Views等UI
	 */
	private void initUI(final Context context) {

		// Each call drops the views and pages of the last list, then inflates the layout again.
		removeAllViews();
		imageViewsList.clear();
		dotViewsList.clear();
		// Attaching to this frame puts tv_picProgress, ll_dots and viewPager under it, so the
		// findViewById calls below resolve against the new copy.
		LayoutInflater.from(context).inflate(R.layout.layout_pic_slide_view, this, true);

		for (final Imager image : imageList) {
			final ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			
			// Each callback captures its own imageView, so a bitmap lands in the right page even
			// if loads finish out of order; a null bitmap shows default_pic.
			imageLoaderManager.loadImage(image, new ImagerCallback() {
				
				@Override
				public void imageLoaded(Imager image, Bitmap drawable) {
					if(drawable != null )
					{
						imageView.setImageBitmap(drawable);
					}else
					{
						imageView.setImageResource(R.drawable.default_pic);
					}
				}
			});
			imageViewsList.add(imageView);
		}
		((TextView)findViewById(R.id.tv_picProgress)).setText("1/"+imageViewsList.size());
		
		// The dots row comes from the freshly inflated layout, so old dots do not pile up. Every
		// dot starts normal and 20 by 20 pixels; none is marked pressed until onPageSelected runs.
		// With three images the text reads "1/3".
		ll_dots = ((LinearLayout)findViewById(R.id.ll_dots));
		for (int i = 0; i < imageList.size(); i++) {
			View view = new View(context);
			view.setBackgroundResource(R.drawable.home_slideshow_dot_normal);
			view.setLayoutParams(new LayoutParams(20,20));
			dotViewsList.add(view);
			ll_dots.addView(view);
			
		}
		
		viewPager = (ViewPager)findViewById(R.id.viewPager);
		viewPager.setFocusable(true);

		mPageAdapter = new MyPagerAdapter();
		viewPager.setAdapter(mPageAdapter);
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
	}

	/**
	 * Returns the live list; changes to it show only after another setImagesRes.
	 */
	public List<Imager> getImagesResIds() {
		return imageList;
	}

	/**
	 * Must run before showDot, since viewPager is null until initUI.
	 */
	public void setImagesRes(final ArrayList<Imager> imagesResIds) {			
		this.imageList = imagesResIds;		
		this.initUI(mContext);
	}
	
	public void setImagesRes(final ArrayList<Imager> imagesResIds,int width) {			
		this.width  = width;
		this.imageList = imagesResIds;		
		this.initUI(mContext);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Only stores the index; the pager moves when handler next runs.
	 */
	public void setCurrentItem(int currentItem) {
		this.currentItem = currentItem;
	}

	//页卡适配器
	private class MyPagerAdapter extends PagerAdapter {

		/**
		 * Pages are the ImageViews held in imageViewsList, so the view added for a position is the
		 * same object removed for it.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {

			((ViewPager) container).removeView(imageViewsList.get(position));
			
		}

		@Override
		public Object instantiateItem(View container, int position) {
			
			((ViewPager) container).addView(imageViewsList.get(position));
			
			View view = imageViewsList.get(position);
			view.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					
				}});

			return imageViewsList.get(position);
		}

		@Override
		public int getCount() {
			return imageViewsList.size();
		}

		/**
		 * Identity works because instantiateItem returns the page view itself as its key.
		 */
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {

			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}

		@Override
		public void finishUpdate(View arg0) {
			
		}

	}

	//定时任务
	private class SlideShowTask implements Runnable {
		@Override
		public void run() {
			synchronized (viewPager) {
				// Needs a non-empty list. With five pages, 4 becomes (4+1)%5 = 0, wrapping to the
				// first.
				currentItem = (currentItem + 1 ) % imageViewsList.size();
				handler.obtainMessage().sendToTarget();
			}
		}

	}

	//页卡变化监听
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Shadows the outer constant. It turns false on a drag (state 1) and true on a settle
		 * after release (state 2).
		 */
		boolean isAutoPlay = false;

		@Override
		public void onPageScrollStateChanged(int arg0) {
			switch (arg0) {
			case 1:
				// 手势拖动中
				isAutoPlay = false;
				break;
			case 2:
				// 松手后滑向目标页
				isAutoPlay = true;
				break;
			// At idle the flag is still false only if the drag ended without settling, as at an
			// edge. With five pages, dragging on page 4 with no settle jumps to page 0.
			case 0:
				// 当前为最后一张，此时从右向左滑，则切换到第一张
				if (viewPager.getCurrentItem() == viewPager.getAdapter()
						.getCount() - 1 && !isAutoPlay) {
					viewPager.setCurrentItem(0);
				}
				// 当前为第一张，此时从左向右滑，则切换到最后一张
				else if (viewPager.getCurrentItem() == 0 && !isAutoPlay) {
					viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
				}
				break;
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int pos) {
			// With four pages and pos 3 the text reads "4/4" with the back icon; other positions
			// show the next icon.
			currentItem = pos;
			//设置当前选中圆点的背景图片资源
			if (isUsingDot) {
				for (int i = 0; i < dotViewsList.size(); i++) {
					if (i == pos) {
						dotViewsList.get(pos)
								.setBackgroundResource(R.drawable.home_slideshow_dot_press);
					} else {
						dotViewsList.get(i)
								.setBackgroundResource(R.drawable.home_slideshow_dot_normal);
					}
				}

			}
			if (isUsingText) {
				((TextView)findViewById(R.id.tv_picProgress)).setText(pos+1+"/"+imageViewsList.size());
				//设置背景右图标
				if(imageViewsList.size() == pos+1){
					((TextView)findViewById(R.id.tv_picProgress)).setCompoundDrawables(null, null,NewsUtil.getCompoundDrawable(R.drawable.back), null);
				}else
				{
					((TextView)findViewById(R.id.tv_picProgress)).setCompoundDrawables(null, null,NewsUtil.getCompoundDrawable(R.drawable.next), null);
				}
			}
		}

	}

	/**
	 * Clears the callback of each drawable in the first five views; fewer views than that makes
	 * get(i) throw.
	 */
	private void destoryBitmaps() {
		for (int i = 0; i < DEFAULT_IMAGE_COUNT; i++) {
			ImageView imageView = imageViewsList.get(i);
			Drawable drawable = imageView.getDrawable();
			if (drawable != null) {
				//解除drawable对view的引用
				drawable.setCallback(null);
			}
		}
	}	 
	 
	
	/**
	 * Jumps to the first page before showing the dots; needs viewPager from setImagesRes.
	 */
	public void showDot()
	{		
		viewPager.setCurrentItem(0);//从头显示 
		findViewById(R.id.ll_dots).setVisibility(VISIBLE);
		isUsingDot = true;
	}
	
	/**
	 * The flag makes onPageSelected skip dot updates while the row is hidden.
	 */
	public void hideDot()
	{
		findViewById(R.id.ll_dots).setVisibility(GONE);
		isUsingDot = false;
	}
	
	public void showText()
	{
		findViewById(R.id.ll_picProgress).setVisibility(VISIBLE);
		isUsingText = true;
	}
	
	/**
	 * The flag makes onPageSelected skip progress text updates while hidden.
	 */
	public void hideText()
	{
		findViewById(R.id.ll_picProgress).setVisibility(GONE);
		isUsingText = false;
	}
	 
}
