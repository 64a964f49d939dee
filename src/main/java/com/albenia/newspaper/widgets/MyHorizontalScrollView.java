/*
 * Builds a horizontal row of item views from an adapter inside the scroll view, and reports taps
 * on them, with their index, to one settable listener. setAdapter rebuilds the whole row each
 * time. The listener is read when a tap happens, so it may be set before or after the adapter.
 */
package com.albenia.newspaper.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A horizontal strip that lays out every view of its adapter in a row and reports taps by
 * position.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {
    private final LinearLayout row;
    private MyOnItemClickListener listener;

    public interface MyOnItemClickListener {
        void onItemClick(View view, int pos);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        // A HorizontalScrollView holds one child, so every item goes into this single row.
        addView(row);
    }

    public void setOnItemClickListener(MyOnItemClickListener listener) {
        this.listener = listener;
    }

    public void setAdapter(Adapter adapter) {
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int pos = i;
            // Passing null as convertView makes the adapter create a fresh view for each item; no
            // views are recycled.
            final View item = adapter.getView(i, null, row);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(item, pos);
                    }
                }
            });
            row.addView(item);
        }
    }
}
