/*
 * Binds channel records to rows of the item_pindao layout and lets the user subscribe to or
 * unsubscribe from a channel from its row. Each row's button carries its position as a tag. A
 * click copies that tag into the shared p_position field, then sends an add request (POST with a
 * JSON body) or a cancel request (DELETE with query parameters) for the tag at that position
 * through VolleyUtils, passing the caller's Handler. isNetworkConnected and both request methods
 * read p_position, so it must be set before they run.
 */
package com.albenia.newspaper.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.facebook.drawee.view.SimpleDraweeView;
import com.albenia.newspaper.R;
import com.albenia.newspaper.app.MyApplication;
import com.albenia.newspaper.bean.Channel_bean;
import com.albenia.newspaper.util.HttpUrls;
import com.albenia.newspaper.util.MyUtils;
import com.albenia.newspaper.util.SaveUtils;
import com.albenia.newspaper.util.VolleyUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class ChannelAdapter extends BaseAdapter {
	Context context;
	private List<Channel_bean> list;
	private String states,iswifi;
	public RequestQueue mQueue;
	Handler handler;
	/**
	 * Index of the row last clicked, which stays 0 until the first click.
	 */
	int p_position;
	private boolean Network;
	
    public ChannelAdapter(Context context, List<Channel_bean> list, String heise, Handler handler, boolean Network){
		this.context=context;
		this.states=heise;
		this.list=list;
		this.handler=handler;
		this.Network=Network;
	}

	/**
	 * 判断是否有网络连接
	 */
	public boolean isNetworkConnected(Context context) {
		// Only the record at p_position gets a network flag here. Because p_position starts at 0,
		// the list must be non-empty even before any click.
		if (context != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null) {
				if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					Network=list.get(p_position).setNetwork(true);
					Log.i("TEST",Network+"----truenetwork");
					return true;
				}
			}
		}
		Network=list.get(p_position).setNetwork(false);
		Log.i("TEST",Network+"----falsenetwork");
		return false;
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView==null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.item_pindao, null);
		}
		
        LinearLayout ll_top=(LinearLayout)convertView.findViewById(R.id.ll_top);
        final TextView tv_name=(TextView)convertView.findViewById(R.id.tv_name);
        final TextView tv_dingyue=(TextView)convertView.findViewById(R.id.tv_dingyue);
        SimpleDraweeView iv_image=(SimpleDraweeView)convertView.findViewById(R.id.iv_image);
        
        tv_name.setText(list.get(position).getTagName());
        // The row index rides on the button's tag so the click handler can copy it into
        // p_position.
        tv_dingyue.setTag(position);
		//假如isfavorite是false未订阅
        if (list.get(position).getIsFavorite().equals("false")) {
        	tv_dingyue.setText("+订阅");
        	tv_dingyue.setTextColor(Color.parseColor("#F10B31"));
        	tv_dingyue.setBackgroundResource(R.drawable.pindao_textborder);
        } else {
        	tv_dingyue.setText("取消订阅");
        	tv_dingyue.setTextColor(Color.parseColor("#808080"));
        	tv_dingyue.setBackgroundResource(R.drawable.dingyue_border);
        }
        
        tv_dingyue.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The subscription state is re-read at click time, so the request follows the
				// record's current value rather than the label drawn at binding.
				if (list.get(position).getIsFavorite().equals("false")) {
					//加订阅
					p_position=(Integer) tv_dingyue.getTag();
					getAddDingYue();
				} else {
					//取消订阅
					p_position=(Integer) tv_dingyue.getTag();
					getQuxiaoDingYue();
				}
			}
		});
        
        // Only states "1" and "2" restyle the row. Other values leave the colours unchanged.
        if ("1".equals(states)) {
        	ll_top.setBackgroundColor(Color.parseColor("#ffffff"));
        	tv_name.setTextColor(Color.parseColor("#000000"));
        } else if ("2".equals(states)) {
        	ll_top.setBackgroundColor(Color.parseColor("#99000000"));
        	tv_name.setTextColor(Color.parseColor("#ffffff"));
        }

		Log.i("TEST",Network+"------Network");
		// Image loading is skipped when the record has no URL.
		if (list.get(position).getTagHeadImageUrl()!=null) {
			MyUtils.setImage(list.get(position).getTagHeadImageUrl(), iv_image);
		}
        
        // Rows of type "Subject" get no subscribe button, and every other type shows it.
        if (list.get(position).getType().equals("Subject")) {
        	tv_dingyue.setVisibility(View.GONE);
        } else {
        	tv_dingyue.setVisibility(View.VISIBLE);
        }
        
		return convertView;
	}
	
	public void getAddDingYue() {
		//获取mQueue请求池并赋值给集中创建的变量保存
		mQueue = MyApplication.getInstance().getRequestQueue();
		JSONObject json=new JSONObject();
		// A JSONException from put is printed, and the request is still sent with the fields added
		// before it.
		try {
			json.put("UserId", SaveUtils.getUserId(context));
			json.put("LoginId", SaveUtils.getToken(context));
			json.put("TagId", list.get(p_position).getTagId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The handler and code 19 go to VolleyUtils with the request, while getQuxiaoDingYue
		// passes 20 with its DELETE.
		VolleyUtils.SendHttp_Post(Request.Method.POST,
				HttpUrls.COLLECT_URL, json, mQueue, handler, 19);
	}
	
	public void getQuxiaoDingYue() {
		//获取mQueue请求池并赋值给集中创建的变量保存
		mQueue = MyApplication.getInstance().getRequestQueue();
		// Cancelling sends the same three values as getAddDingYue, but appended as query
		// parameters to COLLECT_URL instead of in a body.
		String url=HttpUrls.COLLECT_URL+"&UserId="+SaveUtils.getUserId(context)+"&LoginId="+SaveUtils.getToken(context)+"&TagId="+list.get(p_position).getTagId();
		VolleyUtils.SendHttp_Get(Request.Method.DELETE, url, mQueue, handler, 20);
	}
}
