/*
 * One step of a fling, run repeatedly on a Timer. Each run moves the LoopView's totalScrollY by an
 * amount derived from the velocity and lowers the speed by 20. It then posts message 1000 so the
 * handler redraws the view on its own thread. Once the speed is 20 or less, it cancels its timer
 * and posts 2000 to finish the scroll.
 */
package com.albenia.newspaper.selfview.pickerview;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Timer that scrolls with a decelerating velocity (fling), inherit from TimerTask.
*/

final class LoopTimerTask extends TimerTask {
	float currentVelocity;
	final LoopView loopView;
	final float initialVelocity;
	final Timer timer;

	LoopTimerTask(LoopView loopview, float f, Timer timer) {
		loopView = loopview;
		initialVelocity = f;
		this.timer = timer;
		// Sentinel meaning run() has not yet clamped and copied the initial velocity.
		currentVelocity = 2.147484E+009F;
	}

	@Override
	public final void run() {
		if(currentVelocity == 2.147484E+009F) {
			if(Math.abs(initialVelocity) > 2000F) {
				if(initialVelocity > 0.0F) {
					currentVelocity = 2000F;
				} else {
					currentVelocity = -2000F;
				}
			} else {
				currentVelocity = initialVelocity;
			}
		}
		if(Math.abs(currentVelocity) >= 0.0F && Math.abs(currentVelocity) <= 20F) {
			timer.cancel();
			loopView.handler.sendEmptyMessage(2000);
		} else {
			// The offset for each run is a hundredth of the velocity, so a velocity of 2000 moves
			// 20 pixels. The starting speed is capped at 2000 in either direction.
			int i = (int)((10F * currentVelocity) / 1000F);
			LoopView loopview = loopView;
			loopview.totalScrollY = loopview.totalScrollY - i;
            if(!loopView.isLoop) {
                // When the list does not loop, reaching either end pins the scroll there and
                // reverses with speed 40. The next decrement leaves 20, so the following run ends
                // the fling.
                if(loopView.totalScrollY <= (int)((float)(-loopView.positon) * (loopView.lineSpacing * loopView.textHeight))) {
                    currentVelocity = 40F;
                    loopView.totalScrollY = (int)((float)(-loopView.positon) * (loopView.lineSpacing * loopView.textHeight));
                } else if(loopView.totalScrollY >= (int)((float)(loopView.arrayList.size() - 1 - loopView.positon) * (loopView.lineSpacing * loopView.textHeight))) {
                    loopView.totalScrollY = (int)((float)(loopView.arrayList.size() - 1 - loopView.positon) * (loopView.lineSpacing * loopView.textHeight));
                    currentVelocity = -40F;
                }
            }
			if ( currentVelocity < 0.0F ) {
				currentVelocity = currentVelocity + 20F;
			} else {
				currentVelocity = currentVelocity - 20F;
			}
			loopView.handler.sendEmptyMessage(1000);
		}
	}
}
