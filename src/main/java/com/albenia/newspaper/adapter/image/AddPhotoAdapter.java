/*
 * Adds one trailing slot to the picked-photo grid. The count is the photo count plus one.
 * Positions below the photo count go to the parent unchanged, and the last position returns a null
 * item and a newly inflated add tile.
 */
package com.albenia.newspaper.adapter.image;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albenia.newspaper.R;

import java.util.List;

/**
 * The photos picked for a topic (as ShowSelectionPhotoAdapter shows them), then a last slot that
 * adds one.
 */
public class AddPhotoAdapter extends ShowSelectionPhotoAdapter {

	public AddPhotoAdapter(Context context, List<String> photos, Handler handler) {
		super(context, photos, handler);
	}

	@Override
	public int getCount() {
		// With three photos the count is 4: positions 0 to 2 are photos and 3 is the add slot. An
		// empty list still gives 1.
		return super.getCount() + 1;
	}

	@Override
	public Object getItem(int position) {
		return position < super.getCount() ? super.getItem(position) : null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position < super.getCount()) {
			return super.getView(position, convertView, parent);
		}
		// The add tile reuses the photo item layout, swapping in the add drawable and putting its
		// label in the delete text view.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_photo_item, parent, false);
		((ImageView) view.findViewById(R.id.photo_image)).setImageResource(R.drawable.add_photo);
		((TextView) view.findViewById(R.id.photo_delete)).setText("添加图片");
		return view;
	}
}
