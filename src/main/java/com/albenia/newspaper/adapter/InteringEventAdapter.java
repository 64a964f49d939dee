/*
 * Lists events by name, inflating a new intererting_event_item row on every getView call and
 * coloring it by states. getAddInterEvent posts uid, eventid, lid and favState to
 * HttpUrls.NEW_ADD_EVENT through VolleyUtils, passing the handler and the number 18.
 */
package com.albenia.newspaper.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

public class InteringEventAdapter extends BaseAdapter {
	private List<EventsList_bean> myList;
	private Context mContext;
	/**
	 * Package-visible and read by getAddInterEvent, so both must be set before that call. Both
	 * start at 0, which would send the first event with favState 0.
	 */
	int p_pos;
	int fav;
    Handler handler;
    public RequestQueue mQueue;
	private String states;

    public InteringEventAdapter(Context mContext,
                                List<EventsList_bean> intereting_eventlist, Handler handler, String states) {
        this.mContext = mContext;
        this.myList = intereting_eventlist;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused; a new row is inflated on each call, and with no parent the
        // root's layout_ attributes from the XML are dropped.
        LayoutInflater minflater = LayoutInflater.from(mContext);
        View view = minflater.inflate(R.layout.intererting_event_item, null);
        TextView event_content = (TextView) view.findViewById(R.id.event_content);
        TextView tv_intererting = (TextView) view.findViewById(R.id.tv_intererting);
        RelativeLayout event_rel = (RelativeLayout) view.findViewById(R.id.event_rel);
        event_content.setText(myList.get(position).getEventName());

            // states must not be null. "1" and "2" each pick text colors, and any other value
            // keeps the colors from the layout.
            if (states.equals("1")) {
                event_content.setTextColor(Color.parseColor("#444444"));
                tv_intererting.setTextColor(Color.parseColor("#707070"));
            } else if(states.equals("2")) {
                event_content.setTextColor(Color.parseColor("#a0a0a0"));
                tv_intererting.setTextColor(Color.parseColor("#a0a0a0"));
            }

        return view;

    }



    public void getAddInterEvent(){
    mQueue = MyApplication.getInstance().getRequestQueue();
    JSONObject json = new JSONObject();
    // A JSONException is printed, and the request is still sent with whatever keys were added
    // before it.
    try {
        json.put("uid",SaveUtils.getUserId(mContext));
        json.put("eventid",myList.get(p_pos).getEventId());//eventid
        json.put("lid",SaveUtils.getToken(mContext));//用户登录时的lid
        json.put("favState",fav);
    } catch (JSONException e) {
        e.printStackTrace();
    }

    VolleyUtils.SendHttp_Post(Request.Method.POST, HttpUrls.NEW_ADD_EVENT,
            json, mQueue,handler,18);
}

}
