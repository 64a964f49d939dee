/*
 * Shows area entities as rows of district names. Each row's selected state follows its entity's
 * flag, so a state-aware drawable or text colour can highlight the chosen district. Rows are
 * recycled through convertView.
 */
package com.albenia.newspaper.adapter.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.albenia.newspaper.R;
import com.albenia.newspaper.entity.news.AreaEntity;

import java.util.List;

/**
 * The districts to pick from, one a row; the selected one stands out.
 */
public class CommunityListAdapter extends BaseAdapter {
    private final Context context;
    private final List<AreaEntity> list;

    public CommunityListAdapter(Context context, List<AreaEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before data arrives. getItem
        // and getView still read the list directly.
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
        // Both the text and the selected state are set on every call, so a recycled row never
        // keeps the previous entity's highlight.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.select_address_item, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.select_item_tv);
        name.setText(list.get(position).getDistrict());
        name.setSelected(list.get(position).isSelected());
        return convertView;
    }
}
