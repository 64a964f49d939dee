/*
 * Shows rows in the channeltwoadapter layout and keeps each row's views in a MessageViewHolder
 * stored as the view's tag.
 */
package com.albenia.newspaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.albenia.newspaper.R;

import java.util.List;

public class ChannellTwoAdapter extends BaseAdapter {
    private Context context;

    List<String> list;
    public ChannellTwoAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size()==0 ? 0 : list.size();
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
        // mHolder is null at this point on every call, so each call inflates and tags a new row
        // and the else branch does not run.
        MessageViewHolder mHolder = null;
        if (mHolder == null) {
            mHolder = new MessageViewHolder();
            // Inflating against parent without attaching keeps the root's layout params from the
            // XML.
            convertView = LayoutInflater.from(context).inflate(R.layout.channeltwoadapter, parent, false);

            mHolder.iv_adapter= (ImageView) convertView.findViewById(R.id.iv_adapter);
            mHolder.tv_adapter= (TextView) convertView.findViewById(R.id.tv_adapter);
            mHolder.tv_time= (TextView) convertView.findViewById(R.id.tv_time);
            mHolder.tv_language= (TextView) convertView.findViewById(R.id.tv_language);

            convertView.setTag(mHolder);
        } else {
            mHolder = (MessageViewHolder) convertView.getTag();
        }

        // Every row shows list entries 0, 1 and 2, whatever its position, so the list needs at
        // least three entries.
        mHolder.tv_adapter.setText(list.get(0));
        mHolder.tv_time.setText(list.get(1));
        mHolder.tv_language.setText(list.get(2));
        return convertView;
    }

    public class MessageViewHolder {
        private ImageView iv_adapter;
        private TextView tv_adapter,tv_time,tv_language;
    }
}
