/*
 * Lists events, each with a name and an interest toggle, and sends the toggle to the server.
 * getView binds each event and attaches a click listener. A click stores the row position and the
 * favState to send in the p_position and fav fields, then calls getIntering. getIntering builds a
 * JSON body from those fields plus the saved user id and token, and sends it through VolleyUtils
 * with the handler and the number 37. The adapter itself never changes the bean's favorited value.
 */
package com.albenia.newspaper.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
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

public class EventAdapter extends BaseAdapter {
    List<EventsList_bean> list;
    Context context;
    String states;
    /**
     * Position and favState of the last click; getIntering reads both, so they must be set before
     * it runs.
     */
    int p_position ;
    int fav;
    Handler handler;
    public RequestQueue mQueue;


    public EventAdapter(List<EventsList_bean> list,Context context, String states, Handler handler) {
        this.list = list;
        this.handler = handler;
        this.context = context;
        this.states = states;
    }
    @Override
    public int getCount() {
        return list.size();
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
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_zixun_event, null);
        }
        LinearLayout ll_all = (LinearLayout) convertView.findViewById(R.id.ll_all);
        TextView event_content = (TextView) convertView.findViewById(R.id.event_content);
        TextView tv_intererting = (TextView) convertView.findViewById(R.id.tv_intererting);

        event_content.setText(list.get(position).getEventName());
        // getIsFavorited must not be null here. Values other than "true" and "false" leave the
        // label and background from whatever event this recycled view showed before.
        if(list.get(position).getIsFavorited().equals("true")){
            tv_intererting.setText("已感兴趣");
            tv_intererting.setBackgroundResource(R.drawable.fillet_dingyu);
        }else if(list.get(position).getIsFavorited().equals("false")){
            tv_intererting.setText("+ 感兴趣");
            tv_intererting.setBackgroundResource(R.drawable.red_border);
        }

        tv_intererting.setOnClickListener(new View.OnClickListener() {//添加感兴趣
            @Override
            public void onClick(View view) {
                // fav is 1 when the item currently reads "true" and 0 for any other value;
                // position is the final parameter captured by the listener.
                if(list.get(position).getIsFavorited().equals("true")){
                    p_position=position;
                    fav=1;
                    getIntering();
                }else{
                    p_position=position;
                    fav=0;
                    getIntering();
                }
            }
        });

        // Any states value other than "1" gets the dark background and grey text.
        if("1".equals(states)){
            ll_all.setBackgroundColor(Color.parseColor("#ffffff"));
            event_content.setTextColor(Color.parseColor("#373737"));
        }else{
            ll_all.setBackgroundColor(Color.parseColor("#222222"));
            event_content.setTextColor(Color.parseColor("#9e9e9e"));
        }

        return convertView;

    }

    public void getIntering(){
        // Takes the application-wide request queue and keeps it in mQueue.
        mQueue = MyApplication.getInstance().getRequestQueue();
        JSONObject json = new JSONObject();
        // A JSONException is printed, and the request is still sent with whatever keys were added
        // before it.
        try {
            json.put("uid",SaveUtils.getUserId(context));
            json.put("eventid",list.get(p_position).getEventId());//eventid
            json.put("lid",SaveUtils.getToken(context));//用户登录时的lid
            json.put("favState",fav);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("感兴趣111---"+fav);

        VolleyUtils.SendHttp_Post(Request.Method.POST, HttpUrls.NEW_ADD_EVENT,
                json, mQueue,handler,37);
    }
}
