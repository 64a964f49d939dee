/*
 * Lists the townships of a set of street entries in a ListView, one text row each, recycling rows
 * through a ViewHolder kept as the view's tag. A row is marked selected when the street of the
 * division NewsManager held at construction contains its township. Every row gets a white
 * background.
 */
package com.albenia.newspaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.albenia.newspaper.NewsManager;
import com.albenia.newspaper.R;
import com.albenia.newspaper.entity.news.DivisionEntity;
import com.albenia.newspaper.entity.news.StreetEntity;

import java.util.List;

public class TownshipListAdapter extends BaseAdapter {

	Context context;
	List<StreetEntity> lists;
	/**
	 * Assigned only in the constructor; when it is null, no row is selected.
	 */
	private DivisionEntity currDivision;
	private ListView listview;
	public TownshipListAdapter(Context context, List<StreetEntity> lists,ListView listview) {
		super();
		this.context = context;
		this.lists = lists;
		this.listview= listview;
		this.currDivision=NewsManager.get().getDivison();
	}

	@Override
	public int getCount() {
		return lists == null ? 0 : lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_township_list, null);
			holder = new ViewHolder();
			holder.townshipItem = (TextView) convertView
					.findViewById(R.id.townshipItem);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		StreetEntity streetEntity=lists.get(position);
		// Both outcomes set the selected state, so a recycled row never keeps the flag of the
		// township it showed before.
		if (currDivision!=null &&  currDivision.getStreet().contains(streetEntity.getTownship())){
			holder.townshipItem.setSelected(true);
		}else{
			holder.townshipItem.setSelected(false);

		}
		// Reset on every bind so each row, new or recycled, starts from white.
		holder.townshipItem.setBackgroundColor(context.getResources().getColor(R.color.white));
		holder.townshipItem.setText(streetEntity.getTownship());
		return convertView;
	}

	class ViewHolder {
		TextView townshipItem;
	}
}
