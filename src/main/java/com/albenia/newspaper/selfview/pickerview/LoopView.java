package com.albenia.newspaper.selfview.pickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * A wheel picker: the texts of arrayList scroll past a centre line; a drag moves them, a fling
 * runs on with LoopTimerTask, a tap scrolls the tapped item to the centre with MyTimerTask, and
 * once the wheel rests on an item the LoopListener hears its index. isLoop makes the list endless.
 */
public class LoopView extends View {
    static final int VISIBLE_ITEMS = 7;

    final MessageHandler handler = new MessageHandler(this);
    List<String> arrayList = new ArrayList<String>();
    boolean isLoop = true;
    /** The index shown at the centre when totalScrollY is 0. */
    int positon;
    int totalScrollY;
    float lineSpacing = 2.0F;
    int textHeight;

    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private LoopListener loopListener;
    private Timer timer;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics());
        paintOuter.setTextSize(textSize);
        paintOuter.setColor(Color.GRAY);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintCenter.set(paintOuter);
        paintCenter.setColor(Color.BLACK);
        textHeight = (int) Math.ceil(textSize);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                cancelTimer();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                totalScrollY += (int) distanceY;
                if (!isLoop) {
                    int itemHeight = itemHeight();
                    totalScrollY = Math.max(-positon * itemHeight,
                            Math.min((arrayList.size() - 1 - positon) * itemHeight, totalScrollY));
                }
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                timer = new Timer();
                timer.schedule(new LoopTimerTask(LoopView.this, velocityY, timer), 0, 20);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int steps = Math.round((e.getY() - getHeight() / 2f) / itemHeight());
                timer = new Timer();
                timer.schedule(new MyTimerTask(LoopView.this, getSelectItem(LoopView.this) + steps, timer), 0, 10);
                return true;
            }
        });
    }

    public void setArrayList(List<String> list) {
        arrayList = list;
        invalidate();
    }

    public void setNotLoop() {
        isLoop = false;
    }

    public void setInitPosition(int position) {
        positon = position;
        totalScrollY = 0;
        invalidate();
    }

    public void setListener(LoopListener listener) {
        loopListener = listener;
    }

    public int getSelectedItem() {
        return getSelectItem(this);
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

    void onItemSelected() {
        if (loopListener != null) {
            loopListener.onItemSelect(getSelectItem(this));
        }
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(VISIBLE_ITEMS * itemHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = arrayList.size();
        if (size == 0) {
            return;
        }
        int itemHeight = itemHeight();
        int change = (int) Math.floor((float) totalScrollY / itemHeight);
        int offset = totalScrollY - change * itemHeight;
        float centerY = getHeight() / 2f;
        int selected = getSelectItem(this);
        for (int k = -VISIBLE_ITEMS / 2 - 1; k <= VISIBLE_ITEMS / 2 + 1; k++) {
            int index = positon + change + k;
            if (isLoop) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            float y = centerY + k * itemHeight - offset;
            boolean center = index == selected && Math.abs(y - centerY) < itemHeight / 2f + 1;
            canvas.drawText(arrayList.get(index), getWidth() / 2f, y + textHeight / 3f,
                    center ? paintCenter : paintOuter);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP && timer == null) {
            onScrollFinished(this);
        }
        return handled || super.onTouchEvent(event);
    }
}
