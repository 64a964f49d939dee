/*
 * Lists the picture attachments of a news item being composed, showing each image at a
 * width-derived height with its description below. Row clicks are routed back to the hosting
 * `PublishNewsActivity` to view a picture or edit its description, while delete taps are posted to
 * the supplied handler as a message carrying the row position. The context is cast to
 * `PublishNewsActivity` on click, so the adapter only works inside that activity.
 */
package com.albenia.newspaper.adapter.news;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.albenia.newspaper.NewsAppHelper;
import com.albenia.newspaper.R;
import com.albenia.newspaper.entity.AttachmentEntity;
import com.albenia.newspaper.ui.TActivity;
import com.albenia.newspaper.ui.news.create.PublishNewsActivity;
import com.albenia.newspaper.util.NewsUtil;
import com.albenia.view.RoundAngleImageView;
import com.jaltebex.android.utility.image.load.Imager;
import com.jaltebex.android.utility.image.load.ImagerCallback;

import java.util.List;

public class CreatePicNewsAdapter extends BaseAdapter {
	private LayoutInflater inflater;//得到一个LayoutInfalter对象用来导入布局		
	private List<AttachmentEntity> list;
	private TActivity context;
	/**
	 * Receives delete requests as messages with `what` 0 and the row position in `arg1`.
	 */
	Handler tempHandler=null;
	public CreatePicNewsAdapter(TActivity context,List<AttachmentEntity> list,Handler handler){
		this.list=list;
		this.context=context;
		this.tempHandler=handler;
		inflater=LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return list==null?0:list.size();
	}
	@Override
	public AttachmentEntity getItem(int position) {
		return list.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	class ViewHolder
	{
		RoundAngleImageView news_image;
		EditText news_desc;
		ImageView   news_del;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){

			convertView=inflater.inflate(R.layout.layout_create_news_item,null);
			holder=new ViewHolder();
			holder.news_image=(RoundAngleImageView) convertView.findViewById(R.id.news_image);
			holder.news_desc=(EditText)convertView.findViewById(R.id.news_desc);
			holder.news_del=(ImageView)convertView.findViewById(R.id.news_del);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		// A non-focusable `EditText` cannot take input focus, so a tap reaches its click listener
		// and editing goes through the activity instead of the inline keyboard.
		holder.news_desc.setFocusable(false);
		holder.news_desc.setFocusableInTouchMode(false);
		//initEvent 在bindDataView 之前
		initEvent(holder,position);
		bindDataView(holder, position);
		return convertView;
	}
	/**
	 * Rows are recycled, so every listener and the delete button's visibility are set again on
	 * each bind to match the current position.
	 */
	private void initEvent(final ViewHolder holder, final int position) {
		final AttachmentEntity attachmentEntity=getItem(position);

		holder.news_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((PublishNewsActivity)context).onShowPicture(position);
			}
		});
		//前三张图片不能删除
		if(position>2){
			holder.news_del.setVisibility(View.VISIBLE);
			((View) holder.news_del.getParent()).setVisibility(View.VISIBLE);
			// The captured position is posted as sent; the handler decides how to remove the item.
			holder.news_del.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Message msg = new Message();   
					msg.arg1=position;		  
					msg.what=0;
					tempHandler.sendMessage(msg);	
				}
			});
		}else
		{
			
			// This branch is needed because a recycled row may come from position 3 or higher with
			// its delete area still visible.
			holder.news_del.setVisibility(View.GONE);
			((View) holder.news_del.getParent()).setVisibility(View.GONE);
		}
		holder.news_desc.setTag(position);
		holder.news_desc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				int tag=(Integer)holder.news_desc.getTag();
				((PublishNewsActivity)context).editPictureDesc(position,attachmentEntity);
			}
		});
	}

	private void bindDataView(final ViewHolder holder, int position) {
		final AttachmentEntity item=getItem(position);
		// Width -1 is `MATCH_PARENT`; the height comes from the screen width through `NewsUtil`,
		// so all images share one height.
		holder.news_image.setLayoutParams(new FrameLayout.LayoutParams(-1, NewsUtil.getHeightByWidth3_4(NewsAppHelper.getWidthForScreen(context))));
		// The placeholder is set before loading so a recycled row does not briefly show the
		// previous item's bitmap.
		holder.news_image.setImageResource(R.drawable.news_default);
		holder.news_image.setTag(item);
		NewsAppHelper.getAsyncImageManager().loadImage(item.getImager(), new ImagerCallback() {
			
			@Override
			public void imageLoaded(Imager imager, Bitmap bitmap) {
				// The tag is compared by identity so a bitmap that arrives after the row was
				// rebound to another item is ignored.
				if(holder.news_image.getTag() != item)
					return;
				if(bitmap != null)
					holder.news_image.setImageBitmap(bitmap);
				else
					holder.news_image.setImageResource(R.drawable.news_default);
			}
		});
		holder.news_desc.setText(item.getDesc());
	}


}
