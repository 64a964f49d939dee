package com.albenia.newspaper.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.albenia.newspaper.R;
import com.albenia.newspaper.bean.Channel_bean;

import java.util.List;

/**
 * "更多频道" adapter, the twin of MyChannelAdapter for channels not on the home list. Every row shows
 * the tag name and display text and an add button wired to the caller's MyClickListener.
 */
public class MoreChannelAdapter extends BaseAdapter {

	private List<Channel_bean> list;
	private Context context;
	private MyClickListener mListener;

	/**
	 * states, handler and network are taken for parity with MyChannelAdapter and not used.
	 */
	public MoreChannelAdapter(List<Channel_bean> list, Activity context, String states,
			Handler handler, boolean network, MyClickListener mListener) {
		super();
		this.list = list;
		this.context = context;
		this.mListener = mListener;
	}

	@Override
	public int getCount() {
		// The cached "more" list can be missing while the home list is cached; show no rows then.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHoder vh = null;
		if (convertView == null) {
			// Same row layout as MyChannelAdapter.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.test_adapter, parent, false);
			vh = new ViewHoder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHoder) convertView.getTag();
		}
		vh.tv_title.setText(list.get(position).getTagName());
		vh.tv_name.setText(list.get(position).getTagDisplay());

		// Unlike the home list, no row here is fixed, so every row can be added.
		vh.tv_btu.setVisibility(View.VISIBLE);
		vh.tv_btu.setText("添加");
		vh.tv_btu.setOnClickListener(mListener);
		// MyClickListener reads the position back from this tag, so it must stay an Integer.
		vh.tv_btu.setTag(position);

		return convertView;
	}

	/** The home list's click listener: passes on the row position kept in the button's tag. */
	public abstract static class MyClickListener extends MyChannelAdapter.MyClickListener1 {
	}

	public class ViewHoder {
		TextView tv_title, tv_name, tv_btu;

		public ViewHoder(View view) {
			tv_title = (TextView) view.findViewById(R.id.drag_item_image);
			tv_name = (TextView) view.findViewById(R.id.drag_item_title_tv);
			tv_btu = (TextView) view.findViewById(R.id.rightText);
		}
	}
}
