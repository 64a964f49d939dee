/*
 * Builds a news-list header made of an image banner pager, a row of dots and a title, with a row
 * of four shortcut tiles below it. The tiles are built once at construction. The banner stays
 * empty until setHeadAdNewsList supplies entries, and each new list replaces the pages, dots and
 * adapter. Paging moves the selected dot and changes the title to match the current page. Tapping
 * a banner opens a detail screen chosen by the entry's news type. Tapping a tile uses the tile's
 * tag to pick its destination.
 */
package com.albenia.newspaper.widgets.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albenia.newspaper.NewsAppHelper;
import com.albenia.newspaper.R;
import com.albenia.newspaper.entity.news.NewsEntity;
import com.albenia.newspaper.helper.AnimationHelper;
import com.albenia.newspaper.ui.community.CommunityRadioActivity;
import com.albenia.newspaper.ui.manager.UIManager;
import com.albenia.newspaper.ui.web.CommonWebActivity;
import com.albenia.newspaper.util.NewsUtil;
import com.jaltebex.android.utility.image.load.Imager;
import com.jaltebex.android.utility.image.load.ImagerCallback;

import java.util.ArrayList;
import java.util.List;
import com.albenia.newspaper.Constant;

/**
 * 广告页
 */
public class NewsHeaderView extends LinearLayout
{

	private static final String TAG = NewsHeaderView.class.getSimpleName();
	private View headerView;

	private FrameLayout fl_layout;
	private LinearLayout gridLayout;
	private LinearLayout dotsLayout;
	private ViewPager viewPager;

	private TextView tv_title;

	/**
	 * The context passed to the constructor, used for inflation, creating views and starting
	 * screens.
	 */
	private Context mContext;
	/**
	 * The pages built by the latest setViewPager call, replaced as a whole each time.
	 */
	private List<ImageView> imageViews;
	private List<NewsEntity> adNewsList;
	/**
	 * Passed on to every detail screen. Banner click listeners read this field when they are
	 * tapped, so pages built earlier use the latest value.
	 */
	private int type = Constant.TYPE_TOP_NEWS_NEAR;

	/**
	 * Screen width in pixels, read once at construction, from which the banner height is derived.
	 */
	private int width;

	public NewsHeaderView(Context context)
	{
		super(context);

		this.mContext = context;
		initView();
	}

	public NewsHeaderView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		this.mContext = context;
		initView();
	}

	public NewsHeaderView(Context context, AttributeSet attrs, int style)
	{
		super(context, attrs, style);
		this.mContext = context;
		initView();
	}

	private void initView()
	{
		width = mContext.getResources().getDisplayMetrics().widthPixels;

		// The banner height is computed from the screen width by the helper, so it scales with the
		// device instead of using a fixed size.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				NewsUtil.getHeightByWidth9_16(width));

		// Inflating with this view as the root attaches the layout's children here, so headerView
		// is this view itself.
		headerView = LayoutInflater.from(mContext).inflate(R.layout.layout_news_near_header, this);

		fl_layout = (FrameLayout) headerView.findViewById(R.id.fl_layout);
		fl_layout.setLayoutParams(params);
		dotsLayout = (LinearLayout) headerView.findViewById(R.id.dotsLayout);
		tv_title = (TextView) headerView.findViewById(R.id.title);
		viewPager = (ViewPager) headerView.findViewById(R.id.viewpager);
		gridLayout = (LinearLayout) headerView.findViewById(R.id.middleLayout);
		setGridLayout();
	}

	/**
	 * Stores the list and type, then rebuilds the banner only when the list is non-empty. A null
	 * or empty list updates the type but leaves the earlier pages, dots and title as they were.
	 */
	public void setHeadAdNewsList(List<NewsEntity> adNewsList, int type)
	{
		this.adNewsList = adNewsList;
		this.type = type;
		if (this.adNewsList != null && this.adNewsList.size() > 0) initData();
	}

	private void initData()
	{
		setViewPager(adNewsList);
	}

	private void setViewPager(final List<NewsEntity> newsList)
	{
		// A null list is treated as zero entries, although setHeadAdNewsList already filters it
		// out.
		int size = newsList == null ? 0 : newsList.size();

		List<ImageView> imageViews = new ArrayList<ImageView>(size);

		ViewGroup.LayoutParams layoutparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Old dots are cleared so that the dot count matches the new page count.
		dotsLayout.removeAllViews();

		for (int i = 0; i < size; i++)
		{
			final ImageView view = new ImageView(mContext);
			view.setLayoutParams(layoutparams);
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);

			final NewsEntity newsEntity = newsList.get(i);

			// The image loads asynchronously into the captured view. A null bitmap falls back to
			// the default header picture.
			NewsAppHelper.getAsyncImageManager().loadImage(newsEntity.getCoverImgImager(),
					new ImagerCallback()
					{
						@Override
						public void imageLoaded(Imager imager, Bitmap bitmap)
						{
							if (bitmap != null)
								view.setImageBitmap(bitmap);
							else view.setImageResource(R.drawable.defautl_news_head_pic);
						}
					});

			view.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// A "picture" entry goes to the multi-picture detail screen, a "common" entry
					// to the common detail screen, and any other type to the advertise detail
					// screen.
					if (newsEntity.getNewsType().equals("picture")) UIManager.toMutiPicNewsDetailUI(
							mContext, newsEntity, type);
					else if (newsEntity.getNewsType().equals("common")) UIManager.toCommonNewsDetailUI(
							mContext, newsEntity, type);
					else UIManager.toadvertiseNewsDetailUI(mContext, newsEntity, type);
				}
			});

			imageViews.add(view);

			View dotView = new View(mContext);
			// The 12×12 size, margins and padding are raw pixels, not density-scaled units.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(12, 12);
			params.setMargins(3, 3, 3, 3);
			dotView.setLayoutParams(params);

			dotView.setPadding(5, 5, 5, 5);
			dotView.setBackgroundResource(R.drawable.slideshow_dot);
			dotsLayout.addView(dotView);
		}

		this.imageViews = imageViews;

		// A new adapter and a new listener are installed on each rebuild, and the adapter keeps
		// its own reference to this list.
		viewPager.setAdapter(new ImageAdapter(this.imageViews, newsList));
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());

		// Sets the same state onPageSelected would set for page 0, so the first dot and the first
		// title match the page shown first.
		if (dotsLayout.getChildAt(0) != null) dotsLayout.getChildAt(0).setSelected(true);

		if (newsList != null && newsList.size() > 0) tv_title.setText(newsList.get(0) == null ? ""
				: newsList.get(0).getTitle());
	}

	private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener
	{

		@Override
		public void onPageScrollStateChanged(int state)
		{

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{

		}

		@Override
		public void onPageSelected(int item)
		{
			// Dot i belongs to page i because exactly one dot was added per page.
			int childCount = dotsLayout.getChildCount();

			for (int i = 0; i < childCount; i++)
			{
				if (item == i) dotsLayout.getChildAt(i).setSelected(true);
				else dotsLayout.getChildAt(i).setSelected(false);
			}

			// The page index is used directly on the list the pager was built from. Each page was
			// built from the entry at the same index, and a null entry shows an empty title.
			List<NewsEntity> pageNews = ((ImageAdapter) viewPager.getAdapter()).adNewsList;
			tv_title.setText(pageNews.get(item) == null ? "" : pageNews.get(item).getTitle());

		}

	}

	/**
	 * Serves the prebuilt image views as pages and keeps the news list they came from, so titles
	 * are looked up in that same list.
	 */
	private final class ImageAdapter extends PagerAdapter
	{
		List<ImageView> imageViews;
		List<NewsEntity> adNewsList;

		public ImageAdapter(List<ImageView> imageviews, List<NewsEntity> adNewsList)
		{
			this.imageViews = imageviews;
			this.adNewsList = adNewsList;
		}

		/**
		 * Only detaches the view. It stays in the list, so instantiateItem can add the same
		 * instance back later.
		 */
		@Override
		public void destroyItem(View container, int position, Object object)
		{
			((ViewPager) container).removeView(imageViews.get(position));
		}

		@Override
		public int getCount()
		{
			// The page count follows the image views, and a null list gives zero pages.
			return imageViews == null ? 0 : imageViews.size();
		}

		@Override
		public Object instantiateItem(View container, int position)
		{
			// Returns the view itself as the page key, which is why isViewFromObject compares by
			// identity.
			ImageView imageview = imageViews.get(position);
			((ViewPager) container).addView(imageview);
			return imageview;
		}

		@Override
		public boolean isViewFromObject(View v, Object obj)
		{
			return v == obj;
		}
	}

	private void setGridLayout()
	{
		// The row is cleared first so that a repeated call does not add duplicate tiles.
		gridLayout.removeAllViews();

		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// One shared params object with weight 1 gives the four tiles equal widths.
		params.weight = 1;

		View radioView = createGridItemView("社区吐槽", R.drawable.home_btn_radio, GridItemId.RADIO);
		radioView.setLayoutParams(params);

		// The animation arguments rise with each tile's position (0/500 to 3/800), so the tiles
		// animate in a stagger.
		radioView.startAnimation(AnimationHelper.getHorizontalTranslateAnimation(0, 500));
		gridLayout.addView(radioView);

		View rsturantView = createGridItemView("餐饮外卖", R.drawable.home_btn_restaurant,
				GridItemId.RESTURANT);
		rsturantView.setLayoutParams(params);
		rsturantView.startAnimation(AnimationHelper.getHorizontalTranslateAnimation(1, 600));
		gridLayout.addView(rsturantView);

		View vegatable = createGridItemView("蔬菜生鲜", R.drawable.home_btn_vegetables,
				GridItemId.VEGATABLE);
		vegatable.setLayoutParams(params);
		vegatable.startAnimation(AnimationHelper.getHorizontalTranslateAnimation(2, 700));
		gridLayout.addView(vegatable);

		View lifeService = createGridItemView("生活服务", R.drawable.home_btn_washing,
				GridItemId.SERVICE);
		lifeService.setLayoutParams(params);
		lifeService.startAnimation(AnimationHelper.getHorizontalTranslateAnimation(3, 800));
		gridLayout.addView(lifeService);
	}

	private View createGridItemView(String text, int rid, int itemId)
	{
		// Inflated without a parent. The caller sets the layout params before adding the view to
		// the row.
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_news_grid_item, null);

		ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
		imageView.setImageResource(rid);

		TextView textView = (TextView) view.findViewById(R.id.title);
		textView.setText(text);

		// The id is boxed to an Integer tag, which GridItemClickListener unboxes to choose the
		// destination.
		view.setTag(itemId);

		view.setOnClickListener(new GridItemClickListener());

		return view;
	}

	class GridItemClickListener implements OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// This cast assumes the tag was set by createGridItemView.
			int itemId = (Integer) v.getTag();
			switch (itemId)
			{
			case GridItemId.RADIO:
				// The community tile opens its activity directly. The other three tiles open a
				// fixed web page through UIManager.
				Intent intent = new Intent(mContext, CommunityRadioActivity.class);
				mContext.startActivity(intent);
				break;

			case GridItemId.RESTURANT:
				UIManager.toCommonWebUI(mContext, "http://m.ele.me/home");
				break;

			case GridItemId.VEGATABLE:
				UIManager.toCommonWebUI(mContext, "http://m.fruitday.com/");
				break;

			case GridItemId.SERVICE:
				UIManager.toCommonWebUI(mContext, "http://mb.24tidy.com/");
				break;

			default:
				// A tag outside the four ids opens the web activity with no page given.
				mContext.startActivity(new Intent(mContext, CommonWebActivity.class));
				break;

			}
		}
	}

	/**
	 * Tag values for the tiles. They only need to be distinct, since each one is a switch case.
	 */
	class GridItemId
	{
		public static final int RADIO = 562;
		public static final int RESTURANT = 563;
		public static final int VEGATABLE = 564;
		public static final int SERVICE = 565;
	}

}
