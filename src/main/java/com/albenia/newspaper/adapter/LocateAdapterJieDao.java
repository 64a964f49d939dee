/*
 * A list adapter for a popup that shows one row per child location, giving its short name. Row
 * text color follows the states value passed to the constructor. Rows reuse recycled views and
 * look up the text view on each bind.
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
import com.albenia.newspaper.bean.Locate_Children_bean;

import java.util.List;

public class LocateAdapterJieDao extends BaseAdapter {

    private List<Locate_Children_bean> locate_Children_bean;
    private String states;
    Context context;

    public LocateAdapterJieDao(Context context, List<Locate_Children_bean> locate_Children_bean, String states){
        this.context = context;
        this.locate_Children_bean = locate_Children_bean;
        this.states = states;
    }

    @Override
    public int getCount() {
        return locate_Children_bean.size()==0?0:locate_Children_bean.size();
    }

    @Override
    public Object getItem(int position) {
        locate_Children_bean.get(position);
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

        // The text comes from the element at this position; a null short name throws on toString.
        pop_item_tv.setText(locate_Children_bean.get(position).getLocationShortName().toString());

        // "1" gives darker grey text and "2" lighter grey; any other value sets no color, so a
        // recycled row keeps its earlier color.
        if(states.equals("1")){
            pop_item_tv.setTextColor(Color.parseColor("#444444"));
        }else if(states.equals("2")){
            pop_item_tv.setTextColor(Color.parseColor("#9f9f9f"));
        }
        return convertView;
    }
}
