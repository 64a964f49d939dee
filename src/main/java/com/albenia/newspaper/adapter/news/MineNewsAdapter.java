/*
 * Shows the user's news list with two row layouts: items whose news type is "picture" get an
 * attachment strip, and all others get a single cover thumbnail loaded asynchronously. `getView`
 * reuses a recycled row only when its holder has the same layout type, then `onBindView` fills
 * title, time, comment count and images. Every list element is cast to `NewsEntity`, so the list
 * must hold only those.
 */
package com.albenia.newspaper.adapter.news;

import android.content.Context;
import android.graphics.Bitmap;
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

public class MineNewsAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	/**
	 * Held as a wildcard list, but each element is cast to `NewsEntity` when its type is read or
	 * bound.
	 */
	List<?> list;
	public MineNewsAdapter(Context context, List<?> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so row ids cannot tell items apart.
		return 0;
	}
	
	public static final int ViewType_item_style1 = 273;
	public static final int ViewType_item_style2 = 274;
	/**
	 * Chooses the layout from the item's news type: "picture" gives style 2, anything else style
	 * 1.
	 */
	private int getViewType(int position) {
		Object object = getItem(position);
		NewsEntity newsObject = ( NewsEntity) getItem(position);
		
		return  newsObject.getNewsType().equals("picture")?ViewType_item_style2:ViewType_item_style1;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder  viewHolder; 
		// The adapter reports a single view type, so a recycled row may have the other layout; it
		// is reused only when its holder's type matches.
		if(convertView != null && ((ViewHolder)convertView.getTag()).viewType == getViewType(position))
		{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		else{							
			if(getViewType(position) == ViewType_item_style1)
			{
				convertView = inflater.inflate(R.layout.layout_mine_news_item_style1, null);
				viewHolder = new ViewHolder(ViewType_item_style1,convertView) ;
				viewHolder.tv_title = (TextView)convertView.findViewById(R.id.title);
				viewHolder.tv_date = (TextView)convertView.findViewById(R.id.time);
				viewHolder.tv_commentNums = (TextView)convertView.findViewById(R.id.commentNums);
				viewHolder.singleImage = (Square43ImageView)convertView.findViewById(R.id.singleImage);
			}
			else  {
				convertView = inflater.inflate(R.layout.layout_mine_news_item_style2, null);
				viewHolder = new ViewHolder(ViewType_item_style2,convertView) ;
				viewHolder.tv_title = (TextView)convertView.findViewById(R.id.title);
				viewHolder.tv_date = (TextView)convertView.findViewById(R.id.time);
				viewHolder.tv_commentNums = (TextView)convertView.findViewById(R.id.commentNums);
				viewHolder.attatchImg = (AttachmentViewImage)convertView.findViewById(R.id.attatchImg);
			}
			
			convertView.setTag(viewHolder) ;
		}		 			
		onBindView(viewHolder,position);
		return convertView;
	}

	public void onBindView(final ViewHolder view, int position) {
		final NewsEntity newsEntity = (NewsEntity) this.getItem(position);
		List<AttachmentEntity> attactments = newsEntity.getAttachments(); 

		view.tv_title.setText(newsEntity.getTitle()); 
		view.tv_date.setText(newsEntity.getPublishTime());
		view.tv_commentNums.setText(newsEntity.getCommentCount());
		if(getViewType(position) == ViewType_item_style1)
		{
			// The holder remembers the item it now shows so the image callback can detect that the
			// row was rebound before the bitmap arrived.
			view.boundItem = newsEntity;
			// The placeholder is set first so a reused row does not keep the previous item's
			// picture while loading.
			view.singleImage.setImageResource(R.drawable.default_pic);
			NewsAppHelper.getAsyncImageManager().loadImage(newsEntity.getCoverThumbnailImager(), new ImagerCallback() {
				@Override
				public void imageLoaded(Imager imager, Bitmap bitmap) {
					// The comparison is by identity: a bitmap for an item this row no longer shows
					// is dropped.
					if (view.boundItem != newsEntity) {
						return;
					}
					if (bitmap != null) {
						view.singleImage.setImageBitmap(bitmap);
					} else {
						view.singleImage.setImageResource(R.drawable.default_pic);
					}
				}
			});
		}
			else{
				view.attatchImg.setAttachments(attactments,true);
			}
		}

		class ViewHolder{
			public TextView tv_title;
			public TextView tv_date;
			public TextView  tv_commentNums;
			public Square43ImageView singleImage; 
			public AttachmentViewImage attatchImg; 
			/**
			 * The item last bound to this row, kept on the holder because the row view's own tag
			 * already holds the holder.
			 */
			Object boundItem;
			int viewType;
			public ViewHolder(int viewType,View parentView){
				this.viewType = viewType;
			}	
		}
	}
