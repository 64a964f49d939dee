/*
 * A list adapter for a popup that shows one row per location, giving its full location name. Text
 * color follows the states value, and the row layout is shared with the child-location popup
 * adapter.
 */
package com.albenia.newspaper.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.albenia.newspaper.R;
import com.albenia.newspaper.bean.Locate_bean;

import java.util.List;

public class LocatePopAdapter extends BaseAdapter {

	private List<Locate_bean> locate_bean;
	private String states;
	Context context;

	public LocatePopAdapter(Context context, List<Locate_bean> locate_bean, String states){
		this.context = context;
		this.locate_bean = locate_bean;
		this.states = states;
	}

	@Override
	public int getCount() {
		return locate_bean.size()==0?0:locate_bean.size();
	}

	@Override
	public Object getItem(int position) {
		locate_bean.get(position);
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.pop_locate_item_lv, null);
		}

		TextView pop_item_tv = (TextView) convertView.findViewById(R.id.pop_item_tv);

		// A null location name throws on toString.
		pop_item_tv.setText(locate_bean.get(position).getLocationName().toString());

		// Only "1" and "2" set a color; for other values a recycled row keeps its previous text
		// color.
		if(states.equals("1")){
			pop_item_tv.setTextColor(Color.parseColor("#444444"));
		}else if(states.equals("2")){
			pop_item_tv.setTextColor(Color.parseColor("#9f9f9f"));
		}
		return convertView;
	}

}
