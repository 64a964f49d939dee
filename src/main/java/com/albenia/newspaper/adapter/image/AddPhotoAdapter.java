package com.albenia.newspaper.adapter.image;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.albenia.newspaper.R;
import com.jaltebex.android.utility.BitmapUtils;

import java.util.List;

/**
 * The photos picked for a topic, then a last slot that adds one; each photo has a delete word, which
 * posts message 0 with the photo's index to the handler.
 */
public class AddPhotoAdapter extends BaseAdapter {
	private final Context context;
	private final List<String> photos;
	private final Handler handler;

	public AddPhotoAdapter(Context context, List<String> photos, Handler handler) {
		this.context = context;
		this.photos = photos;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return photos.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return position < photos.size() ? photos.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.layout_photo_item, parent, false);
		ImageView image = (ImageView) view.findViewById(R.id.photo_image);
		View delete = view.findViewById(R.id.photo_delete);
		if (position < photos.size()) {
			try {
				image.setImageBitmap(BitmapUtils.getBitmapFromMobileWithMaxWidth(photos.get(position), 200));
			} catch (Exception e) {
				image.setImageResource(R.drawable.default_pic);
			}
			delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					handler.obtainMessage(0, position, 0).sendToTarget();
				}
			});
		} else {
			image.setImageResource(R.drawable.add_photo);
			((TextView) delete).setText("添加图片");
		}
		return view;
	}
}
