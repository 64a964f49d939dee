package com.albenia.newspaper.selfview.pickerview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The wheel picker's view as LoopTimerTask, MyTimerTask and MessageHandler use it: the texts of
 * arrayList past a centre line, scrolled by totalScrollY; isLoop makes the list endless. Nothing in
 * the program shows a picker, so it holds only what those three call.
 */
public class LoopView extends View {
    final MessageHandler handler = new MessageHandler(this);
    List<String> arrayList = new ArrayList<String>();
    boolean isLoop = true;
    /** The index shown at the centre when totalScrollY is 0. */
    int positon;
    int totalScrollY;
    float lineSpacing = 2.0F;
    int textHeight;

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textHeight = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics()));
    }

    int itemHeight() {
        return (int) (lineSpacing * textHeight);
    }

    /** The index at the centre line: the nearest item to where the wheel has scrolled. */
    static int getSelectItem(LoopView view) {
        int size = view.arrayList.size();
        if (size == 0) {
            return 0;
        }
        int index = view.positon + Math.round((float) view.totalScrollY / view.itemHeight());
        if (view.isLoop) {
            return ((index % size) + size) % size;
        }
        return Math.max(0, Math.min(size - 1, index));
    }

    /** A scroll has stopped: rest exactly on the nearest item, then report it. */
    static void onScrollFinished(LoopView view) {
        int itemHeight = view.itemHeight();
        view.totalScrollY = Math.round((float) view.totalScrollY / itemHeight) * itemHeight;
        view.invalidate();
        view.handler.sendEmptyMessage(3000);
    }

    /** The wheel rests on an item; nothing listens for it. */
    void onItemSelected() {
    }
}
