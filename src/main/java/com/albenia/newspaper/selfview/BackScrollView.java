/*
 * A ScrollView that stops scrolling once a drag has moved more than 500 pixels to the right of
 * where it started; all other touch events go to ScrollView as usual.
 */
package com.albenia.newspaper.selfview;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class BackScrollView extends ScrollView {
 /**
  * Only x is ever set, at ACTION_DOWN, and the MOVE check measures from it.
  */
 PointF downP = new PointF();
 PointF curP = new PointF();
 public BackScrollView(Context context) {
  super(context);
 }
 public BackScrollView(Context context, AttributeSet attrs) {
  super(context, attrs);
 }
 public BackScrollView(Context context, AttributeSet attrs, int defStyle) {
  super(context, attrs, defStyle);
 }
 public boolean onTouchEvent(MotionEvent event) {
  // 每次进行onTouch事件都记录当前的坐标
  curP.x = event.getX();
  switch (event.getAction()) {
  case MotionEvent.ACTION_DOWN:
  {
   // 记录按下时候的坐标
   // 切记不可用 downP = curP ，这样在改变curP的时候，downP也会改变
   downP.x = event.getX();
  }
  break;
  case MotionEvent.ACTION_MOVE:
  {
   // 往右边滑动超过500像素时不再处理滚动
   if (curP.x - downP.x > 500) {
    // Example: down at x=100, move to x=650 gives 550 > 500, so super.onTouchEvent is skipped and
    // this move does not scroll.
    return false;
   }
  }
  break;
  case MotionEvent.ACTION_CANCEL:
  case MotionEvent.ACTION_UP:
  default:
   break;
  }
  return super.onTouchEvent(event);
 }
 
}
