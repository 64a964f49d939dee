package com.albenia.newspaper.selfview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The channel editor's list (ChannelEditFragment): a ListView over a DragListAdapter. */
public class DragListView extends ListView {

    public DragListView(Context context) {
        super(context);
    }

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
