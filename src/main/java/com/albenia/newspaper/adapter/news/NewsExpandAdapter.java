/*
 * Shows news in an expandable list grouped by state. Each map key is a state code string that
 * becomes a group, and the key's NewsEntity list supplies that group's child rows. A group header
 * gets a label, icon and empty-group tip chosen by its code, and a tap on the header goes to
 * UIManager with that code. Child rows use the two-layout scheme of the flat news list: "picture"
 * items get the attachment layout, others a single thumbnail. The group order is the list built
 * from the map's key set when the adapter is made, and Hashtable keeps no defined key order.
 */
package com.albenia.newspaper.adapter.news;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.albenia.newspaper.NewsAppHelper;
import com.albenia.newspaper.R;
import com.albenia.newspaper.entity.AttachmentEntity;
import com.albenia.newspaper.entity.news.NewsEntity;
import com.albenia.newspaper.ui.TFragment;
import com.albenia.newspaper.ui.manager.UIManager;
import com.albenia.newspaper.widgets.view.AttachmentViewImage;
import com.albenia.newspaper.widgets.view.Square43ImageView;
import com.jaltebex.android.utility.Util;
import com.jaltebex.android.utility.image.load.Imager;
import com.jaltebex.android.utility.image.load.ImagerCallback;

import java.util.Hashtable;
import java.util.List;

// 新闻展开的 扩展的adapter
public class NewsExpandAdapter extends BaseExpandableListAdapter {

	/**
	 * The fragment supplies the activity for the inflater and the resources for strings and
	 * drawables, and is handed to UIManager when a header is tapped.
	 */
	TFragment context;
	/**
	 * Group keys by position; getGroup indexes into this list, and its entries key into map.
	 */
	List<String> states; // 分组的新闻状态
	Hashtable<String, List<NewsEntity>> map; // 分组数据
	LayoutInflater mInflater;
	public static final int ViewType_item_style1 = 0x111;
	public static final int ViewType_item_style2 = 0x112;

	public NewsExpandAdapter(TFragment context,
			Hashtable<String, List<NewsEntity>> map) {
		super();
		this.context = context;
		// keySet is called on the map here, so a null map fails in the constructor.
		this.states = Util.convertSetToList(map.keySet());
		this.map = map;
		// getActivity must return the attached activity at construction time, or
		// LayoutInflater.from receives null.
		mInflater = LayoutInflater.from(context.getActivity());
	}

	@Override
	public int getGroupCount() {
		return states == null ? 0 : states.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null map, or a key with no list, counts as zero children, and that makes the header
		// show its no-data tip.
		return map == null || map.get(getGroup(groupPosition)) == null ? 0 : map
				.get(getGroup(groupPosition)).size();

	}

	@Override
	public String getGroup(int groupPosition) {
		return states.get(groupPosition);
	}

	@Override
	public NewsEntity getChild(int groupPosition, int childPosition) {
		// No null guard is needed here as long as callers stay within getChildrenCount, which
		// returns zero when the key has no list.
		return map.get(getGroup(groupPosition)).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolderParent holderParent;

		// Group headers use one layout, so any recycled header can be reused.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.layout_news_group_item,
					null);
			holderParent = new ViewHolderParent();
			holderParent.news_state = (TextView) convertView
					.findViewById(R.id.news_state);
			holderParent.news_more = (TextView) convertView
					.findViewById(R.id.news_more);
			holderParent.nodataTip = (TextView) convertView
					.findViewById(R.id.nodataTip);
			holderParent.headlayout = convertView
					.findViewById(R.id.headlayout);
			
			holderParent.stateImg=(ImageView) convertView.findViewById(R.id.stateImg);
			
			convertView.setTag(holderParent);
		} else {
			holderParent = (ViewHolderParent) convertView.getTag();
		}
		// The state code picks the header's tip, label and icon; for example "2" shows the success
		// label and the success icon. Any other code goes to default and sets nothing.
		switch (getGroup(groupPosition)) {
		case "1":
			holderParent.nodataTip.setText("没有审核中的新闻");
			holderParent.news_state.setText(context.getResources().getString(
					R.string.create_news_state_pending));
			holderParent.stateImg.setImageResource(R.drawable.write_icon_audit);
			break;
		case "5":
			holderParent.nodataTip.setText("没有待审核的新闻");
			holderParent.news_state.setText(context.getResources().getString(
					R.string.create_news_state_checking));
			holderParent.stateImg.setImageResource(R.drawable.write_icon_funnel);
			break;
		case "2":
			holderParent.nodataTip.setText("没有发布成功的新闻");
			holderParent.news_state.setText(context.getResources().getString(
					R.string.create_news_state_success));
			holderParent.stateImg.setImageResource(R.drawable.write_icon_success);
			break;
		case "3":
			holderParent.nodataTip.setText("没有发布失败的新闻");
			holderParent.news_state.setText(context.getResources().getString(
					R.string.create_news_state_fail));
			holderParent.stateImg.setImageResource(R.drawable.write_icon_failure);
			break;
		default:
			break;
		}
		// The listener is set again on each bind because it captures this group position, and a
		// recycled header may have served another group.
		holderParent.headlayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UIManager.toViewMoreNewsByState(context,
						getGroup(groupPosition));
			}
		});
		// Example: a group with 3 children hides the tip, and a group with 0 shows it.
		if (getChildrenCount(groupPosition) > 0) {
			holderParent.nodataTip.setVisibility(View.GONE);
		} else {
			holderParent.nodataTip.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		// 重用的逻辑 如果convertView类型相符,重用holder,只onBindView;不符合重新创建
		if (convertView != null
				&& ((ViewHolder) convertView.getTag()).viewType == getViewType(
						groupPosition, childPosition)) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			// 创建新的holder
			if (getViewType(groupPosition, childPosition) == ViewType_item_style1) {
				convertView = mInflater.inflate(
						R.layout.layout_news_item_new_style1, null);
				viewHolder = new ViewHolder(ViewType_item_style1, convertView);
				viewHolder.tv_title = (TextView) convertView
						.findViewById(R.id.title);
				viewHolder.tv_date = (TextView) convertView
						.findViewById(R.id.time);
				viewHolder.tv_commentNums = (TextView) convertView
						.findViewById(R.id.commentNums);
				viewHolder.singleImage = (Square43ImageView) convertView
						.findViewById(R.id.singleImage);
				// divider_line is looked up in both layouts because it is shown on every bind.
				viewHolder.divider_line = convertView.findViewById(R.id.divider_line);
			} else {
				convertView = mInflater.inflate(
						R.layout.layout_news_item_new_style2, null);
				viewHolder = new ViewHolder(ViewType_item_style2, convertView);
				viewHolder.tv_title = (TextView) convertView
						.findViewById(R.id.title);
				viewHolder.tv_date = (TextView) convertView
						.findViewById(R.id.time);
				viewHolder.tv_commentNums = (TextView) convertView
						.findViewById(R.id.commentNums);
				viewHolder.attatchImg = (AttachmentViewImage) convertView
						.findViewById(R.id.attatchImg);
				viewHolder.divider_line = convertView.findViewById(R.id.divider_line);
			}
			convertView.setTag(viewHolder);
		}
		// The divider is made visible on every bind, whatever state the reused row had.
		viewHolder.divider_line.setVisibility(View.VISIBLE);
		onBindView(viewHolder, groupPosition, childPosition);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public void onBindView(final ViewHolder view, int groupPosition,
			int chlidPosition) {
		final NewsEntity article = getChild(groupPosition, chlidPosition);
		List<AttachmentEntity> attachments = article.getAttachments();
		view.tv_title.setText(article.getTitle());
		view.tv_date.setText(article.getPublishTime());
		view.tv_commentNums.setText(article.getCommentCount());

		if (getViewType(groupPosition, chlidPosition) == ViewType_item_style1) {
			// A style1 article with no attachments hides its thumbnail, but the cover load below
			// still runs. The attachment list must be non-null for size to be called.
			if(attachments.size()==0){
				view.singleImage.setVisibility(View.GONE);
			} else {
				view.singleImage.setVisibility(View.VISIBLE);
			}
			// A null bitmap falls back to the default picture. A result for an article the view
			// no longer shows is ignored.
			view.singleImage.setTag(article);
			NewsAppHelper.getAsyncImageManager().loadImage(
					article.getCoverThumbnailImager(), new ImagerCallback() {

						@Override
						public void imageLoaded(Imager imager, Bitmap bitmap) {
							// The comparison is by reference, so only the same entity instance
							// that was tagged at load time passes; an equal copy would not.
							if (view.singleImage.getTag() != article) {
								return;
							}
							if (bitmap != null) {
								view.singleImage.setImageBitmap(bitmap);
							} else {
								view.singleImage
										.setImageResource(R.drawable.default_pic);
							}
						}
					});

		} else {
			// Picture items hand their attachments to the attachment view and skip the
			// single-thumbnail load.
			view.attatchImg.setAttachments(attachments, true);
		}
		
		// Advertising items get the promotion icon and the count is cleared; others keep the count
		// and get the comment icon. setBounds is needed because setCompoundDrawables uses the
		// bounds as given.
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
	 * Same mapping as the flat adapter, with the test written the other way round: "picture" gives
	 * style2 and anything else style1. The news type must be non-null for equals.
	 */
	private int getViewType(int groupPosition, int chlidPosition) {
		NewsEntity article = getChild(groupPosition, chlidPosition);
		if (article.getNewsType().equals("picture")) {
			return ViewType_item_style2;
		}
		return ViewType_item_style1;
	}

	/**
	 * Caches one child row's views; viewType records the layout it was inflated from, for the
	 * reuse check in getChildView.
	 */
	class ViewHolder {
		TextView tv_title;
		TextView tv_date;
		TextView tv_commentNums;
		Square43ImageView singleImage;
		AttachmentViewImage attatchImg;
		View divider_line;
		int viewType;

		public ViewHolder(int viewType, View rootView) {
			this.viewType = viewType;
		}
	}

	/**
	 * Caches one group header's views, built once when the header is inflated and reused through
	 * its tag.
	 */
	class ViewHolderParent {
		TextView news_state;
		TextView news_more;
		TextView nodataTip;
		View headlayout;
		ImageView stateImg;
	}
}
