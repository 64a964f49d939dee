/*
 * Timer step that glides the LoopView to targetItem. The first run turns the item gap into pixels
 * and picks a fixed 10-pixel step toward the target. Each later run shifts totalScrollY and posts
 * redraw message 1000. Once less than one pixel remains, it cancels the timer and posts 2000.
 */
package com.albenia.newspaper.selfview.pickerview;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Timer(Scroll smoothly to the target item).
 *
 */
final class MyTimerTask extends TimerTask {
	float stepVelocity;
	final LoopView loopView;
	final int targetItem;
	final Timer timer;
	float remainingDistance;

	MyTimerTask(LoopView loopview, int i, Timer timer) {
		loopView = loopview;
		targetItem = i;
		this.timer = timer;
		remainingDistance = 2.147484E+009F;
		stepVelocity = 0.0F;
	}

	@Override
	public final void run() {
		if(remainingDistance == 2.147484E+009F) {
			remainingDistance = (targetItem - LoopView.getSelectItem(loopView)) * loopView.lineSpacing * loopView.textHeight;
			if(targetItem > LoopView.getSelectItem(loopView)) {
				stepVelocity = -1000F;
			}else {
				stepVelocity = 1000F;
			}
		}
		if(Math.abs(remainingDistance) < 1.0F) {
			timer.cancel();
			loopView.handler.sendEmptyMessage(2000);
		} else {
			int i = (int)((10F * stepVelocity) / 1000F);
			int j = i;
			// The final step shrinks to the remaining distance, so the scroll stops within a pixel
			// of the target rather than overshooting.
			if(Math.abs(remainingDistance) < (float)Math.abs(j)) {
				j = (int)-remainingDistance;
			}
			LoopView loopview = loopView;
			loopview.totalScrollY = loopview.totalScrollY - j;
			remainingDistance = remainingDistance + j;
			loopView.handler.sendEmptyMessage(1000);
		}
	}
}
