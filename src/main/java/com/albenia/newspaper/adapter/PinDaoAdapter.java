/*
 * Shows channel tags as chips whose selected look is toggled per position. setSeclection flips a
 * position's flag in a fixed 50-entry array, and getView only reads that array, so a tap shows
 * once the list redraws. Positions 50 and above can never be marked and always draw unselected.
 */
package com.albenia.newspaper.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.albenia.newspaper.R;
import com.albenia.newspaper.bean.Chnnel_Dingyu;

import java.util.List;

public class PinDaoAdapter extends BaseAdapter {
	Context context;
	private List<Chnnel_Dingyu> list;
	public RequestQueue mQueue;
	private String states, iswifi;
	Handler handler;
	private boolean Network;

	public PinDaoAdapter(Context context, List<Chnnel_Dingyu> dingyuList,
			String states, Handler handler, boolean Network) {
		super();
		this.context = context;
		this.states = states;
		this.list = dingyuList;
		this.handler = handler;
		this.Network = Network;
		// Field initializers run before this body, so clickedList already exists here; every entry
		// starts at 0, meaning unselected.
		for (int i = 0; i < itemLength; i++) {
			clickedList[i] = 0;
		}
	}

	@Override
	public int getCount() {
		return list.size() == 0 ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	int p_position;
	private int clickTemp = -1;
	final int itemLength = 50;

	private int[] clickedList = new int[itemLength];

	/**
	 * Each call flips the flag, so calling with 3 twice returns position 3 to unselected; an
	 * out-of-range position only updates clickTemp.
	 */
	public void setSeclection(int position) {
		clickTemp = position;
		if (position >= 0 && position < itemLength) {
			clickedList[position] = clickedList[position] == 0 ? 1 : 0;
		}
	}

	@TargetApi(16)
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.pindao_item, null);
		}
		TextView tv_name = (TextView) convertView
				.findViewById(R.id.tv_pindao);

		// State flips in setSeclection on a tap; every row is drawn from its stored state.
		if (position < itemLength && clickedList[position] == 1) {
			System.out.println("点击了if----" + clickedList[position]);
			tv_name.setBackground(context.getResources().getDrawable(
					R.drawable.fillet_btu_select));
			tv_name.setTextColor(Color.parseColor("#7d2424"));
		} else {
			tv_name
					.setBackground(context.getResources().getDrawable(
							R.drawable.fillet_btu));
			tv_name.setTextColor(Color.parseColor("#cdc7bf"));
		}
		// The tag name is padded with one space on each side inside the chip.
		tv_name.setText(" "+list.get(position).getTagName()+" ");
		return convertView;
	}

}
