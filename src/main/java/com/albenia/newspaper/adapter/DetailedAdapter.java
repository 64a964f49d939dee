/*
 * Binds a list of TaskDetailed_bean entries to rows of item_chendou_detailed, finding each row's
 * three TextViews once and keeping them in a ViewHolder stored as the view's tag. getView first
 * works out the score's sign and colour, then applies the theme colours last.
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
import com.albenia.newspaper.bean.TaskDetailed_bean;

import java.util.List;

/**
 * 晨豆明细的列表: one row per entry with what it was for, when, and the change in credits. The
 * states string picks the theme: "1" is light, "2" is dark; other values keep the row's colours.
 */
public class DetailedAdapter extends BaseAdapter {

	private Context context;
	private List<TaskDetailed_bean> list;
	private String states;

	public DetailedAdapter(Context context, List<TaskDetailed_bean> list, String states) {
		this.context = context;
		this.list = list;
		this.states = states;
	}

	@Override
	public int getCount() {
		// A null list gives no rows instead of throwing.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_chendou_detailed, parent, false);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_detailed_title);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_detailed_time);
			holder.tv_score = (TextView) convertView.findViewById(R.id.tv_detailed_score);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TaskDetailed_bean bean = list.get(position);
		holder.tv_title.setText(bean.getTitle());
		holder.tv_time.setText(bean.getTime());

		// A gain is shown with a leading "+" in red, a spending as it comes ("-10") in grey.
		String score = bean.getScore() == null ? "" : bean.getScore().trim();
		// A null score becomes empty, so it is neither spent nor given a sign. A trimmed " 5"
		// becomes "+5", "+5" stays as it is, and "-10" counts as spent.
		boolean spent = score.startsWith("-");
		if (!spent && score.length() > 0 && !score.startsWith("+")) {
			score = "+" + score;
		}
		holder.tv_score.setText(score);
		// The score colour is set on every bind, so a recycled row never keeps the colour of the
		// entry it showed before.
		holder.tv_score.setTextColor(spent ? Color.parseColor("#A9A9A9") : Color.parseColor("#F10B31"));

		// Comparing from the literal side means a null states matches neither theme instead of
		// throwing.
		if ("1".equals(states)) {
			convertView.setBackgroundColor(Color.parseColor("#ffffff"));
			holder.tv_title.setTextColor(Color.parseColor("#373737"));
			holder.tv_time.setTextColor(Color.parseColor("#7e7e7e"));
		} else if ("2".equals(states)) {
			convertView.setBackgroundColor(Color.parseColor("#222222"));
			holder.tv_title.setTextColor(Color.parseColor("#A0A0A0"));
			holder.tv_time.setTextColor(Color.parseColor("#707070"));
		}
		return convertView;
	}

	/**
	 * Filled once when a row is inflated and found again through getTag on reuse, so findViewById
	 * runs only for new rows.
	 */
	static class ViewHolder {
		TextView tv_title;
		TextView tv_time;
		TextView tv_score;
	}

}
