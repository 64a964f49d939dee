/*
 * Lists events with a follow toggle for each, drawn as followed or not from the bean's isFavorited
 * string. Tapping a row stores its position in p_pos and the wanted state in fav. getAddInterEvent
 * then reads those two fields to build a JSON body and posts it through the application's Volley
 * queue, passing the handler and the value 22 to VolleyUtils.SendHttp_Post. The adapter does not
 * change isFavorited itself; the row's look changes only once the bean is updated and the list is
 * drawn again.
 */
package com.albenia.newspaper.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.albenia.newspaper.R;
import com.albenia.newspaper.app.MyApplication;
import com.albenia.newspaper.bean.EventsList_bean;
import com.albenia.newspaper.util.HttpUrls;
import com.albenia.newspaper.util.SaveUtils;
import com.albenia.newspaper.util.VolleyUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PindaoEventAdapter extends BaseAdapter {
	private Context mContext;
	private String states;
	private List<EventsList_bean> myList;
	public RequestQueue mQueue;
	Handler handler;
	/**
	 * fav and p_pos carry the tapped row's wanted state and position from the click listener to
	 * getAddInterEvent, so they must be set before it runs.
	 */
	int fav;
	int p_pos;

	public PindaoEventAdapter(Context mContext, List<EventsList_bean> myList,
			Handler handler, String states) {
		this.mContext = mContext;
		this.myList = myList;
		this.states = states;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return myList.size();
	}

	@Override
	public Object getItem(int position) {
		return myList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused, so no state carries
		// over between items.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.pindao_event_item, null);
		TextView event_content = (TextView) view
				.findViewById(R.id.event_content);
		TextView tv_intererting = (TextView) view
				.findViewById(R.id.tv_intererting);
		RelativeLayout event_rel = (RelativeLayout) view
				.findViewById(R.id.event_rel);
		ImageView img_yes = (ImageView) view.findViewById(R.id.img_yes);
		event_content.setText(myList.get(position).getEventName());

		// 事件-关注--------------------------------
		event_rel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (myList.get(position).getIsFavorited().equals("false")) {
					p_pos = position;
					fav = 1;
					getAddInterEvent();
				} else if (myList.get(position).getIsFavorited().equals("true")) {
					p_pos = position;
					fav = 0;
					getAddInterEvent();
				}

			}
		});

		System.out.println("事件----" + myList.get(position).getEventName());
		// isFavorited is compared as text: "true" shows the check icon with a red border, "false"
		// shows a plus sign, and any other value leaves the row as inflated.
		if (myList.get(position).getIsFavorited().equals("true")) {
			tv_intererting.setText("");
			img_yes.setVisibility(View.VISIBLE);
			Drawable btnDrawable3 = mContext.getResources().getDrawable(
					R.drawable.icon_complete);
			img_yes.setBackgroundDrawable(btnDrawable3);

			event_rel.setBackgroundResource(R.drawable.red_border);

		} else if (myList.get(position).getIsFavorited().equals("false")) {
			tv_intererting.setText("+");
			img_yes.setVisibility(View.GONE);
			event_rel.setBackgroundResource(R.drawable.fillet_dingyu);
		}

		event_rel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// "false" sends fav 1 to follow and "true" sends fav 0 to unfollow; any other
				// value sends nothing.
				if (myList.get(position).getIsFavorited().equals("false")) {
					p_pos = position;
					fav = 1;
					getAddInterEvent();
				} else if (myList.get(position).getIsFavorited().equals("true")) {
					p_pos = position;
					fav = 0;
					getAddInterEvent();
				}

			}
		});

		return view;
	}

	// 点击事件，添加/移除感兴趣的事件
	public void getAddInterEvent() {
		// The queue is the application-wide one from MyApplication, not one owned by this adapter.
		mQueue = MyApplication.getInstance().getRequestQueue();
		JSONObject json = new JSONObject();
		try {
			// uid and lid come from the user id and token stored through SaveUtils; eventid is
			// taken from the row saved in p_pos.
			json.put("uid", SaveUtils.getUserId(mContext));
			json.put("eventid", myList.get(p_pos).getEventId());
			json.put("lid", SaveUtils.getToken(mContext));
			json.put("favState", fav);
		} catch (JSONException e) {
			// A JSONException is only logged, and the request is still sent with whatever keys
			// were added before it.
			e.printStackTrace();
		}
		VolleyUtils.SendHttp_Post(Request.Method.POST,
				HttpUrls.NEW_ADD_EVENT, json, mQueue, handler, 22);
		System.out.println("传的---" + json);
	}

}
