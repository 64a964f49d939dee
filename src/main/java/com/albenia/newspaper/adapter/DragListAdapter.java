/*
 * Shows an already-built flat list of strings as plain TextView rows and tells group headers apart
 * by looking each row's text up in groupKeys. Header rows are disabled, so they can't be clicked,
 * and are drawn with their own text and background colours.
 */
package com.albenia.newspaper.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.albenia.newspaper.bean.Channel_bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel editor's rows (ChannelEditFragment): one flat list of names in which the group keys
 * ("首页精彩频道", "更多频道") head the home channels and the other channels.
 */
public class DragListAdapter extends BaseAdapter {
    private final Activity context;
    private final List<String> rows;
    private final List<String> groupKeys;

    /**
     * A null rows becomes an empty list, so getCount returns 0. groupKeys is stored as given, and
     * isEnabled calls contains on it, so it must not be null.
     */
    public DragListAdapter(Activity context, ArrayList<String> rows, ArrayList<String> groupKeys,
            ArrayList<String> home, ArrayList<String> more, List<Channel_bean> channels) {
        this.context = context;
        this.rows = rows == null ? new ArrayList<String>() : rows;
        this.groupKeys = groupKeys;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // A row is a header when its text equals any group key, so the check is by text and not by
        // position.
        return !groupKeys.contains(rows.get(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any recycled TextView is reused. Padding, text and both colours are set on every bind,
        // so nothing from its earlier row remains.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        boolean group = !isEnabled(position);
        row.setPadding(24, 16, 24, 16);
        row.setText(rows.get(position));
        row.setTextColor(Color.parseColor(group ? "#7d2424" : "#333333"));
        row.setBackgroundColor(Color.parseColor(group ? "#f1f1f1" : "#ffffff"));
        return row;
    }
}
