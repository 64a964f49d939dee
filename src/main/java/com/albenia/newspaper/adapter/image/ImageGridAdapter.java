/*
 * Backs a grid of image thumbnails in which tapping an image toggles its selection, up to a
 * settable limit that starts at three. Each getView call resets the cell, starts an asynchronous
 * load of the item's path and installs a fresh click listener. A tap asks isCanAdd, then goes to
 * addItem or removeItem. Both of these update the item's isSelected flag, the shared path map and
 * the optional TextCallback, then redraw the grid so the checkboxes follow the flags.
 */
package com.albenia.newspaper.adapter.image;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.albenia.newspaper.NewsAppHelper;
import com.albenia.newspaper.R;
import com.albenia.newspaper.entity.image.ImageItemEntity;
import com.albenia.newspaper.util.NewsUtil;
import com.albenia.newspaper.widgets.view.SquareImageView;
import com.jaltebex.android.utility.ToastUtils;
import com.jaltebex.android.utility.image.load.Imager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageGridAdapter extends BaseAdapter
{
	final String TAG = getClass().getSimpleName();
	Activity act;
	List<ImageItemEntity> dataList;
	Handler handler;
	/**
	 * Holds the selected paths, each keyed by itself. Its size is the selection count checked
	 * against max_photo_nums, so two items with the same path count only once.
	 */
	public Map<String, String> map = new HashMap<String, String>();
	String filepath;
	int max_photo_nums = 3;
	private TextCallback textcallback = null;
	private Handler mHandler;

	int width, height;
	View parentview;


	public interface TextCallback
	{
		void onSelectPath(String path);
		void onRemovetPath(String path);
	}
	
	public ImageGridAdapter(Activity act, List<ImageItemEntity> dataList, View parentview)
	{
		this.act = act;
		this.dataList = dataList;
		this.parentview = parentview;
		computeWidthHeight(act);
	}
	
	/**
	 * Negative values are ignored and the previous limit is kept. Zero is accepted, and then every
	 * tap on an unselected image is refused.
	 */
	public void setMaxPhotoNums(int nums)
	{
		if (nums >=0)
		{
			this.max_photo_nums = nums;
		}

	}
	public void setTextCallback(TextCallback listener)
	{
		this.textcallback = listener;
	}

	/**
	 * Width is read from the image_max_width dimension through act, and the height is derived from
	 * that width by NewsUtil.
	 */
	private void computeWidthHeight(Context context)
	{
		width = (int) act.getResources().getDimension(R.dimen.image_max_width);
		height = NewsUtil.getHeightByWidth9_16(width);

	}
	@Override
	public int getCount()
	{
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Holder holder;
		if(convertView == null)
		{
			holder = new Holder();
			
			convertView = View.inflate(act, R.layout.layout_image_grid__item, null);
			holder.iv = (SquareImageView) convertView.findViewById(R.id.image);
			holder.selected = (CheckBox) convertView.findViewById(R.id.isselected);

			convertView.setTag(holder);
		}
		else
		{
			holder = (Holder) convertView.getTag();
		}
		// The checkbox is disabled so it only mirrors isSelected; selection changes come from taps
		// on the image.
		holder.selected.setEnabled(false);
		// The placeholder is set before loading so a recycled cell does not keep showing the
		// previous item's picture.
		holder.iv.setImageResource(R.drawable.pic_default_bg);
		final ImageItemEntity item = dataList.get(position);
		String sourcePath = item.imagePath;
		// Tags the image view with the path it now shows, alongside the asynchronous load into
		// that view.
		holder.iv.setTag(item.imagePath);
		NewsAppHelper.getAsyncImageManager().loadImage(new Imager(sourcePath), holder.iv,parentview);

		holder.selected.setChecked(item.isSelected);
		// Rebinding the listener on every call keeps a recycled cell's click tied to its current
		// position.
		handleClick(holder, position);


		return convertView;
	}
	private void handleClick(final Holder holder, final int position)
	{


		holder.iv.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ImageItemEntity item =  dataList.get(position);
				// False covers two cases: an item that is already selected, and an unselected one
				// refused at the limit. In both cases removeItem runs, so onRemovetPath also fires
				// for the refused tap.
				if (isCanAdd(item))
				{
					addItem(item);
				}else{
					removeItem(item);
				}

			}
		});

	}
	class Holder
	{
		private SquareImageView iv;

		private CheckBox selected;

	}

	private void addItem(ImageItemEntity item){
		item.isSelected = true;
		map.put(item.imagePath, item.imagePath);
		if (textcallback != null)
			textcallback.onSelectPath(item.imagePath);
		// Redraws every cell so getView reads isSelected back into each checkbox.
		notifyDataSetChanged();
	}
	private void removeItem(ImageItemEntity item){
		item.isSelected = false;
		map.remove(item.imagePath);
		if (textcallback != null)
			textcallback.onRemovetPath(item.imagePath);
		notifyDataSetChanged();
	}
	private boolean isCanAdd(ImageItemEntity item){
		boolean isCanAdd = false;
		if (!item.isSelected){
			int size = map.size();
			// With the default limit of 3 and three paths already stored, 3 < 3 fails, so a toast
			// naming the limit is shown and false is returned.
			if (size < max_photo_nums)
				isCanAdd = true;
			else
				ToastUtils.show(act,"最多选择"+max_photo_nums+"张图片");
		}
		return isCanAdd;
	}
}
