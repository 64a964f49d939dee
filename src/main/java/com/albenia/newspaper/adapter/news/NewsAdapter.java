/*
 * Supplies list rows for news items and picks one of two row layouts per item: items whose news
 * type is "picture" get the attachment-strip layout, and all others get a single thumbnail.
 * getView reuses a recycled row only when the holder stored in its tag was built for the same
 * type; otherwise it inflates the matching layout. onBindView then fills the texts, loads or sets
 * the images, and swaps the comment-count icon for advertising items. Thumbnails load
 * asynchronously, so the image view is tagged before the load and the tag is checked again when
 * the result arrives.
 */
package com.albenia.newspaper.adapter.news;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.albenia.newspaper.NewsAppHelper;
import com.albenia.newspaper.R;
import com.albenia.newspaper.entity.AttachmentEntity;
import com.albenia.newspaper.entity.news.NewsEntity;
import com.albenia.newspaper.widgets.view.AttachmentViewImage;
import com.albenia.newspaper.widgets.view.Square43ImageView;
import com.jaltebex.android.utility.image.load.Imager;
import com.jaltebex.android.utility.image.load.ImagerCallback;

import java.util.List;

//新闻条目项的适配器
public class NewsAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	public static final int ViewType_item_style1 = 0x111;
	public static final int ViewType_item_style2 = 0x112;
	/**
	 * Every element is cast to NewsEntity when bound or typed, so the list must hold only
	 * NewsEntity objects.
	 */
	List<?> list;

	public NewsAdapter(Context context, List<?> list) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getItem is never asked for a position.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// There is no bounds check, so a position outside the list throws.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	private int getViewType(int position) {
		NewsEntity entity = (NewsEntity) getItem(position);
		// 图片新闻用样式2,其他用样式1
		if (!entity.getNewsType().equals("picture")) {
			return ViewType_item_style1;
		}
		return ViewType_item_style2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// 重用的逻辑 如果convertView类型相符,重用holder,只onBindView;不符合重新创建
		if (convertView != null
				&& ((ViewHolder) convertView.getTag()).viewType == getViewType(position)) {
			viewHolder = (ViewHolder) convertView.getTag();
			this.onBindView(viewHolder, position);
			return convertView;
		}
		// 创建新的holder
		if (getViewType(position) == ViewType_item_style1) {
			// Inflating with a null parent means the XML root's layout params are not resolved
			// against the list; the list attaches the row itself.
			convertView = inflater.inflate(
					R.layout.layout_news_item_new_style1, null);
			// A style1 holder only fills singleImage and a style2 holder only fills attatchImg, so
			// the other field stays null. onBindView branches on the same view type, so it only
			// reaches the filled one.
			viewHolder = new ViewHolder(ViewType_item_style1, convertView);
			viewHolder.tv_title = (TextView) convertView
					.findViewById(R.id.title);
			viewHolder.tv_date = (TextView) convertView.findViewById(R.id.time);
			viewHolder.tv_commentNums = (TextView) convertView
					.findViewById(R.id.commentNums);
			viewHolder.singleImage = (Square43ImageView) convertView
					.findViewById(R.id.singleImage);
		} else {
			convertView = inflater.inflate(
					R.layout.layout_news_item_new_style2, null);
			viewHolder = new ViewHolder(ViewType_item_style2, convertView);
			viewHolder.tv_title = (TextView) convertView
					.findViewById(R.id.title);
			viewHolder.tv_date = (TextView) convertView.findViewById(R.id.time);
			viewHolder.tv_commentNums = (TextView) convertView
					.findViewById(R.id.commentNums);
			viewHolder.attatchImg = (AttachmentViewImage) convertView
					.findViewById(R.id.attatchImg);
		}
		// The tag must be set before returning, because the reuse test on the next call reads it.
		convertView.setTag(viewHolder);
		onBindView(viewHolder, position);
		return convertView;
	}

	public void onBindView(final ViewHolder view, int groupPosition) {
		final NewsEntity article = (NewsEntity) getItem(groupPosition);
		List<AttachmentEntity> attachments = article.getAttachments();
		view.tv_title.setText(article.getTitle());
		view.tv_date.setText(article.getPublishTime());
		view.tv_commentNums.setText(article.getCommentCount());

		// getViewType is evaluated again here, and the result matches the one that built the
		// holder because both read the same item.
		if (getViewType(groupPosition) == ViewType_item_style1) {
			// Resetting to the default picture first stops a reused row from showing the previous
			// article's image while the new one loads.
			view.singleImage.setImageResource(R.drawable.default_pic);
			view.singleImage.setTag(article.getCoverThumbnailImager().getTag());
			NewsAppHelper.getAsyncImageManager().loadImage(
					article.getCoverThumbnailImager(), new ImagerCallback() {

						@Override
						public void imageLoaded(Imager imager, Bitmap bitmap) {
							String tag = imager.getTag();
							// Example: a row bound to article A is rebound to article B before A's
							// image arrives. The view's tag is now B's, so A's bitmap is dropped.
							if (!tag.equals(view.singleImage.getTag())) {
								return;
							} else if (bitmap != null) {
								view.singleImage.setImageBitmap(bitmap);
							} else {
								view.singleImage
										.setImageResource(R.drawable.default_pic);
							}
						}
					});

		} else {
			view.attatchImg.setAttachments(attachments, true);
		}

		// Advertising items get the promotion icon, and the comment count set above is cleared.
		// Other items keep the count and get the comment icon. setBounds is required because
		// setCompoundDrawables draws with the bounds it is given.
		if (article.getNewsType().equals("advertising")) {
			Drawable draw = context.getResources().getDrawable(
					R.drawable.home_icon_tuiguang);
			draw.setBounds(0, 0, draw.getMinimumWidth(),
					draw.getMinimumHeight());
			view.tv_commentNums.setCompoundDrawables(draw, null, null, null);
			view.tv_commentNums.setText("");
		} else {
			Drawable draw = context.getResources().getDrawable(
					R.drawable.home_icon_comment);
			draw.setBounds(0, 0, draw.getMinimumWidth(),
					draw.getMinimumHeight());
			view.tv_commentNums.setCompoundDrawables(draw, null, null, null);
		}
	}

	/**
	 * Caches the looked-up child views of one row; viewType records which layout the row was
	 * inflated from, for the reuse check.
	 */
	class ViewHolder {
		TextView tv_title;
		TextView tv_date;
		TextView tv_commentNums;
		Square43ImageView singleImage;
		AttachmentViewImage attatchImg;
		int viewType;

		public ViewHolder(int viewType, View rootView) {
			this.viewType = viewType;
		}

	}
}
