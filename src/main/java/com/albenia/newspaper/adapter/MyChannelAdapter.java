/*
 * Binds a list of Channel_bean entries to rows of the test_adapter layout, showing each entry's
 * tag name and display text plus a right-hand button. The button is hidden on the first two rows
 * and shown on the rest. Every button carries its row position as its view tag, so the caller's
 * MyClickListener1 subclass receives clicks as myOnClick(position, view). isNetworkConnected
 * separately checks for an active Wi-Fi connection and writes the result into every entry through
 * setNetwork.
 */
package com.albenia.newspaper.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.albenia.newspaper.R;
import com.albenia.newspaper.bean.Channel_bean;
import com.albenia.newspaper.util.SaveUtils;

import java.util.List;

public class MyChannelAdapter extends BaseAdapter {

	private List<Channel_bean> list;
	private Context context;
	public RequestQueue mQueue;
	private String states;
	private String iswifi;
	private boolean Network;
	Handler handler;
	private int width;
	private MyClickListener1 mListener;
	private ClickViewPage mclickViewPage;
	int p_position, p_child;

	/**
	 * Keeps the caller's list by reference, so later edits the caller makes to it appear once the
	 * adapter is told the data changed.
	 */
	public MyChannelAdapter(List<Channel_bean> list, Activity context, String states,
			Handler handler, boolean network, MyClickListener1 mListener,
			ClickViewPage clickViewPage) {
		super();
		this.list = list;
		this.context = context;
		this.states = states;

		this.Network = network;
		this.handler = handler;
		this.mListener = mListener;

	}

	@Override
	public int getCount() {
		// Both branches yield list.size(), so an empty list gives 0 rows and a null list throws.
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

	/**
	 * 判断wifi网络是否连接
	 */
	public boolean isNetworkConnected(Context context) {
		ConnectivityManager mConnectivityManager;
		NetworkInfo mNetworkInfo;
		if (context != null) {
			mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();

			if (mNetworkInfo != null
					&& mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				// Only a Wi-Fi active network counts, so mobile data falls to the false branch.
				// Network ends up holding what the last item's setNetwork returned, and stays
				// unchanged when the list is empty.
				for (int i = 0; i < list.size(); i++) {
					Network = list.get(i).setNetwork(true);
				}
				Log.i("TEST", Network + "----truenetwork");
				return true;
			}
		}
		// Reached with a null context, no active network or a non-Wi-Fi network, and marks every
		// entry false.
		for (int i = 0; i < list.size(); i++) {
			Network = list.get(i).setNetwork(false);
		}
		return false;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHoder vh = null;
		// Inflating with the parent and false borrows the parent's layout params without attaching
		// the row. The holder is stored as the row's tag so that recycled rows skip the
		// findViewById lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.test_adapter, parent, false);

			vh = new ViewHoder(convertView);

			convertView.setTag(vh);
		} else {
			vh = (ViewHoder) convertView.getTag();
		}
		iswifi = SaveUtils.getIswifi(context);
		vh.tv_title.setText(list.get(position).getTagName());
		vh.tv_name.setText(list.get(position).getTagDisplay());


		// Example: rows 0 and 1 lose the button and row 2 onwards shows it. Both branches must set
		// visibility because a recycled row may arrive from the other case.
		if (position == 0) {
			vh.tv_btu.setVisibility(View.GONE);
		} else if (position == 1) {
			vh.tv_btu.setVisibility(View.GONE);
		} else {
			vh.tv_btu.setVisibility(View.VISIBLE);
		}

		// Listener and tag are reset on every bind, since a recycled row's button still holds the
		// position of the row it last showed.
		vh.tv_btu.setOnClickListener(mListener);
		vh.tv_btu.setTag(position);

		return convertView;
	}

	/**
	 * Reads the clicked view's tag as an Integer, so it relies on getView having tagged the button
	 * with its position. An untagged view gives null, and unboxing that throws.
	 */
	public abstract static class MyClickListener1 implements View.OnClickListener{  
        /** 
        * 基类的注册方法 
        */  
        @Override  
        public void onClick(View v) {  
                  
            this.myOnClick((Integer) v.getTag() ,v);  
              
        }  
          
        public abstract void myOnClick(int position,View v);  
    } 
	
	
	 public abstract static class ClickViewPage implements View.OnClickListener{  
	        /** 
	        * 基类的注册方法 
	        */  
	        @Override  
	        public void onClick(View v) {  
	                  
	            this.myOnClickviewpage((Integer) v.getTag() ,v);  
	              
	        }  
	          
	        public abstract void myOnClickviewpage(int position,View v);  
	    } 
	
	
	/**
	 * Holds the three TextViews of one row so getView can fill them without searching the layout
	 * again.
	 */
	public class ViewHoder {
		TextView tv_title, tv_name, tv_btu;

		public ViewHoder(View view) {
			tv_title = (TextView) view.findViewById(R.id.drag_item_image);
			tv_name = (TextView) view.findViewById(R.id.drag_item_title_tv);
			tv_btu = (TextView) view.findViewById(R.id.rightText);

		}

	}

	
}
