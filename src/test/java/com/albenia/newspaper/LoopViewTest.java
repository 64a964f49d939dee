package com.albenia.newspaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.albenia.newspaper.selfview.pickerview.LoopListener;
import com.albenia.newspaper.selfview.pickerview.LoopView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The wheel picker: a tap brings an item to the centre, a fling stops at the list's end. */
@RunWith(RobolectricTestRunner.class)
public class LoopViewTest {
    private final LoopView wheel = new LoopView(Robolectric.setupActivity(Activity.class));
    private int selected = -1;

    public LoopViewTest() {
        wheel.setArrayList(Arrays.asList("一", "二", "三", "四", "五", "六", "七", "八"));
        wheel.setInitPosition(2);
        wheel.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int index) {
                selected = index;
            }
        });
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wheel.layout(0, 0, 300, wheel.getMeasuredHeight());
    }

    private void touch(int action, long down, long at, float y) {
        MotionEvent e = MotionEvent.obtain(down, at, action, 150, y, 0);
        wheel.dispatchTouchEvent(e);
        e.recycle();
    }

    private void waitForSelection() throws InterruptedException {
        for (int i = 0; i < 300 && selected < 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void tappingTheItemBelowTheCentreSelectsIt() throws Exception {
        float below = wheel.getHeight() / 2f + wheel.getHeight() / 7f;
        long t = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, t, t, below);
        touch(MotionEvent.ACTION_UP, t, t + 20, below);
        waitForSelection();
        assertEquals(3, selected);
        assertEquals(3, wheel.getSelectedItem());
    }

    @Test
    public void aFlingPastTheEndOfAListThatDoesNotLoopStopsOnItsLastItem() throws Exception {
        wheel.setNotLoop();
        long t = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, t, t, 600);
        for (int i = 1; i <= 5; i++) {
            touch(MotionEvent.ACTION_MOVE, t, t + i * 10, 600 - i * 20);
        }
        touch(MotionEvent.ACTION_UP, t, t + 60, 480);
        waitForSelection();
        assertEquals(7, selected);
    }
}
