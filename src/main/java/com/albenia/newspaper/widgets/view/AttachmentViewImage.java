/*
 * Shows a list of image attachments, either as one large image or as a grid of at most three
 * thumbnails, and opens a large-picture viewer on tap unless the view is in news mode. A caller
 * fills it through setAttachments or setAttachment. Both record the isNews flag that later decides
 * clickability, and both fill urlList, which the click handlers pass to UIManager with the tapped
 * index. Thumbnails load asynchronously through the shared image manager. Each callback checks a
 * tag on its target view, so a late bitmap is not drawn onto a view that has since been rebound.
 */
package com.albenia.newspaper.widgets.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.albenia.newspaper.NewsAppHelper;
import com.albenia.newspaper.R;
import com.albenia.newspaper.entity.AttachmentEntity;
import com.albenia.newspaper.ui.manager.UIManager;
import com.albenia.view.GridViewMAX;
import com.jaltebex.android.utility.Util;
import com.jaltebex.android.utility.image.load.AsyncImagerManager;
import com.jaltebex.android.utility.image.load.Imager;
import com.jaltebex.android.utility.image.load.ImagerCallback;

import java.util.ArrayList;
import java.util.List;

public class AttachmentViewImage extends FrameLayout
{
	private final static String TAG = AttachmentViewImage.class.getSimpleName();
	/**
	 * URLs handed to the picture viewer. They are cleared and refilled on every binding in
	 * attachment order, so a grid position doubles as an index into this list.
	 */
	private List<String> urlList = new ArrayList<String>();
	private List<AttachmentEntity> attachments;
	private GridViewMAX mGridview;
	private ImageView mImageView;
	private AsyncImagerManager loader;
	private View view;
	private Context mContext;
	/**
	 * Defaults to true, meaning not clickable, until a setter stores the caller's value; getView
	 * and setImageAttachment read it at bind time.
	 */
	private boolean isNews = true;

	public AttachmentViewImage(Context context)
	{
		super(context);
		mContext = context;
		initView();
	}
	
	public AttachmentViewImage(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mContext = context;
		initView();
	}

	private void initView()
	{
		loader = NewsAppHelper.getAsyncImageManager();
		// Inflating with this as root attaches the layout under this FrameLayout, and the returned
		// view is this widget itself.
		view = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_attachment_image_item, this);
		mGridview = (GridViewMAX) findViewById(R.id.attachment_image_containers);
		mGridview.setFocusable(false); // a focusable child would keep the list from clicking its row
		mImageView = (ImageView) findViewById(R.id.attachment_image_image);
		mImageView.setBackgroundResource(R.drawable.pic_default_bg);
	}

	public void setAttachments(List<AttachmentEntity> attachments, boolean isNews)
	{
		this.attachments = attachments;
		this.isNews = isNews;
		// Both children are hidden first, so a null or empty list leaves nothing from an earlier
		// binding on screen.
		mGridview.setVisibility(View.GONE);
		mImageView.setVisibility(View.GONE);

		if (this.attachments == null || this.attachments.size() == 0)
			return;
		
		// urlList is rebuilt before branching, so both the single-image and grid click handlers
		// see the new URLs.
		parse();
		
		// Exactly one attachment uses the large ImageView and two or more use the grid. For
		// example, five attachments go to the grid, but the adapter shows only the first three.
		if(this.attachments.size() == 1)
		{
			mGridview.setVisibility(View.GONE);
			mImageView.setVisibility(View.VISIBLE);
			setImageAttachment(attachments.get(0));
		}
		else
		{
			mGridview.setVisibility(View.VISIBLE);
			mImageView.setVisibility(View.GONE);
			mGridview.setAdapter(new AttachmentAdapter(this.attachments));
		}
	}

	/**
	 * Creates a new Square43ImageView on every getView call instead of reusing the passed-in view,
	 * so each cell gets its own tag and listener.
	 */
	class AttachmentAdapter extends BaseAdapter
	{
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		List<AttachmentEntity> attachs;

		public AttachmentAdapter(List<AttachmentEntity> attachs)
		{
			this.attachs = attachs;
		}

		@Override
		public int getCount()
		{
			// Caps the cell count at three: size 5 gives 3, size 2 gives 2, and a null list gives
			// 0.
			return attachs != null ?  (attachs.size() > 3 ? 3 : attachs.size()) : 0;
		}

		@Override
		public Object getItem(int position)
		{
			return attachs.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent)
		{
			// The grid's enabled and clickable state is reapplied from isNews on each cell bind.
			if (isNews) {
				mGridview.setClickable(false);
				mGridview.setPressed(false);
				mGridview.setEnabled(false);
			} else {
				mGridview.setClickable(true);
				mGridview.setPressed(true);
				mGridview.setEnabled(true);
			}
			
			Square43ImageView imageview = new Square43ImageView(mContext);
			imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageview.setLayoutParams(params);
			AttachmentEntity attch = attachs.get(position);
			imageview.setImageResource(R.drawable.default_pic);
			// The thumbnail's tag goes in the default tag slot, and the load callback compares
			// against it before drawing.
			imageview.setTag(attch.getThumbnailImager().getTag());
			NewsAppHelper.getAsyncImageManager().loadImage(attch.getThumbnailImager(), new ImagerCallback()
			{
				@Override
				public void imageLoaded(Imager imager, Bitmap bitmap)
				{
					String tag = imager.getTag();
					// A null bitmap or a tag that no longer matches leaves the placeholder in
					// place.
					if (bitmap != null  && tag.equals(imageview.getTag()))
						imageview.setImageBitmap(bitmap);
					else
						imageview.setImageResource(R.drawable.default_pic);
				}
			});

			// The position is kept under R.id.tag_key, a slot separate from the default tag, so
			// storing it does not disturb the image-load check.
			imageview.setTag(R.id.tag_key, position);
			if (!isNews) {
				imageview.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// The position indexes urlList; position 2 opens the viewer at the third
						// thumbnail URL.
						int pos = (Integer) v.getTag(R.id.tag_key);
						UIManager.toLookLargePicture(mContext, Util.convertListToArray(urlList), pos);
					}
				});
			}
			return imageview;
		}
	}

	/**
	 * Single-attachment variant. A null argument leaves the view unchanged. Otherwise the viewer
	 * gets the attachment's full URL rather than its thumbnail URL, and the attachments field
	 * becomes an empty list.
	 */
	public void setAttachment(AttachmentEntity attachment, boolean isNews)
	{
		if(attachment != null)
		{
			this.isNews = isNews;
			attachments = new ArrayList<AttachmentEntity>();
			urlList.clear();
			urlList.add(attachment.getUrl());
			mGridview.setVisibility(View.GONE);
			mImageView.setVisibility(View.VISIBLE);
			setImageAttachment(attachment);
		}
	}
	private void setImageAttachment(final AttachmentEntity attch) 
	{
		// The attachment object itself is the tag. The callback compares by reference, so only the
		// most recently bound attachment's bitmap is shown.
		mImageView.setTag(R.id.tag_key, attch);
		mImageView.setImageResource(R.drawable.default_pic);
		NewsAppHelper.getAsyncImageManager().loadImage(attch.getThumbnailImager(), new ImagerCallback()
		{
			@Override
			public void imageLoaded(Imager imager, Bitmap bitmap)
			{
				if (mImageView.getTag(R.id.tag_key) != attch)
					return;
				if (bitmap != null)
					mImageView.setImageBitmap(bitmap);
				else
					mImageView.setImageResource(R.drawable.default_pic);
			}
		});
		// When not in news mode, a tap opens the viewer at index 0. In news mode the listener is
		// removed and clicks are turned off, so rebinding from non-news to news drops any earlier
		// listener.
		if (!isNews) {
			mImageView.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					UIManager.toLookLargePicture(mContext, Util.convertListToArray(urlList), 0);
				}
			});
		} else {
			mImageView.setOnClickListener(null);
			mImageView.setClickable(false);
		}
	}
	
	/**
	 * Copies thumbnail URLs in list order; with null attachments it just empties urlList.
	 */
	private void parse()
	{
		urlList.clear();
		if (attachments != null)
		{
			for (int i = 0, len = attachments.size(); i < len; i++)
			{
				urlList.add(attachments.get(i).getThumbnailUrl());
			}
		}
	}
}
