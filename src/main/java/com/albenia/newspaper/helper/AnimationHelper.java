/*
 * Static factories for view animations, each wrapping one freshly built Animation in a new
 * AnimationSet. No state is shared, so every call returns an independent set that can be started
 * on its own. A set built with true shares its interpolator with its child; a set built with false
 * leaves the child's own interpolator in effect. A repeat count of -1 is Animation.INFINITE, so
 * those animations run until they are cancelled.
 */
package com.albenia.newspaper.helper;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationHelper {
	/**
	 * Spins about the view's centre through 360 times number degrees; number 3 with duration 900
	 * turns 1080 degrees in 900 ms.
	 */
	public static AnimationSet getRotateAnimation(long duration, int number) {
		AnimationSet animset = new AnimationSet(true);
		RotateAnimation anim = new RotateAnimation(0, 360 * number,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		anim.setDuration(duration);
		animset.addAnimation(anim);
		return animset;
	}

	/**
	 * Fades from opaque to invisible in 500 ms. Without fill-after, the view shows at full opacity
	 * again once the animation ends.
	 */
	public static AnimationSet getAlphaAnimation() {
		AnimationSet animset = new AnimationSet(true);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		alphaAnimation.setDuration(500);
		animset.addAnimation(alphaAnimation);
		return animset;
	}

	/**
	 * Grows from half size to full size about the view's centre in 500 ms.
	 */
	public static AnimationSet getScaleAnimation() {
		AnimationSet animset = new AnimationSet(true);
		ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f,
				1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(500);
		animset.addAnimation(scaleAnimation);
		return animset;
	}
	/**
	 * Same growth as the 500 ms scale-up, but the set does not share its interpolator, so the
	 * child's BounceInterpolator applies.
	 */
	public static AnimationSet getPublishScaleAnimation() {
		AnimationSet animset = new AnimationSet(false);
		ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f,
				1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(500);
		scaleAnimation.setInterpolator(new BounceInterpolator());
		animset.addAnimation(scaleAnimation);
		return animset;
	}

	/**
	 * Shrinks from full size to half size about the centre over the given duration.
	 */
	public static AnimationSet getScaleAnimation(long duration) {
		AnimationSet animset = new AnimationSet(true);
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.5f, 1.0f,
				0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(duration);
		animset.addAnimation(scaleAnimation);
		return animset;
	}
	/**
	 * Keeps the width and grows the height from 0 to full. The pivot is measured against the
	 * parent, with y at 1.0 of the parent's height.
	 */
	public static AnimationSet getYScaleAnimation(long duration) {
		AnimationSet animset = new AnimationSet(true);
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 0,
				1, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 1.0f);
		scaleAnimation.setDuration(duration);
		scaleAnimation.setInterpolator(new OvershootInterpolator());
		animset.addAnimation(scaleAnimation);
		return animset;
	}
    /**
     * Pulses between full and half size about the centre; REVERSE makes each repeat run back the
     * other way, and it never stops.
     */
    public static AnimationSet getScaleNonStopAnimation(long duration) {
        AnimationSet animset = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.5f, 1.0f,
                0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(duration);
        scaleAnimation.setRepeatCount(-1);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        animset.addAnimation(scaleAnimation);
        return animset;
    }
    /**
     * Turns once about the centre per duration and repeats forever. The linear interpolator keeps
     * the speed even across repeats, and fill-after holds the last frame.
     */
    public static AnimationSet getRotateNonStopAnimation(long duration) {
        AnimationSet animset = new AnimationSet(false);
        RotateAnimation anim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(duration);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(-1);
        anim.setFillAfter(true);
        animset.addAnimation(anim);
        return animset;
    }
    /**
     * Despite their names, x and y are the start and end horizontal offsets, as fractions of the
     * parent's width; vertical movement is 0. For example, x=1 and y=-1 slides from one parent
     * width right to one parent width left, then restarts.
     */
    public static AnimationSet getTranslateNonXStopAnimation(long duration,float x,float y) {
        AnimationSet animset = new AnimationSet(false);
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, x,Animation.RELATIVE_TO_PARENT, y,Animation.RELATIVE_TO_PARENT, 0f,Animation.RELATIVE_TO_PARENT, 0f);
        anim.setDuration(duration);
        anim.setRepeatCount(-1);
        anim.setRepeatMode(Animation.RESTART);
        anim.setInterpolator(new LinearInterpolator());
        animset.addAnimation(anim);
        return animset;
    }
    /**
     * Bobs vertically between 0.7 of the view's own height above its place and its place,
     * reversing on each repeat, forever.
     */
    public static AnimationSet getTranslateNonStopAnimation(long duration) {
        AnimationSet animset = new AnimationSet(false);
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,Animation.RELATIVE_TO_SELF, 0,Animation.RELATIVE_TO_SELF, -0.7f,Animation.RELATIVE_TO_SELF, 0f);
        anim.setDuration(duration);
        anim.setRepeatCount(-1);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setInterpolator(new AccelerateInterpolator());
        animset.addAnimation(anim);
        return animset;
    }
    /**
     * Slides up from one parent height below into place in 500 ms, overshooting slightly at the
     * end.
     */
    public static AnimationSet getHomeTranslateAnimation() {
        AnimationSet animset = new AnimationSet(false);
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 1,
                Animation.RELATIVE_TO_PARENT, 0f);
        anim.setDuration(500);
        anim.setInterpolator(new OvershootInterpolator());
        animset.addAnimation(anim);
        return animset;
    }
    
    /**
     * Slides in diagonally from one parent width right and one parent height down, starting after
     * offsetTime ms and lasting 500 ms.
     */
    public static AnimationSet getTranslateAnimation(long offsetTime) {
        AnimationSet animset = new AnimationSet(false);
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 1,
                Animation.RELATIVE_TO_PARENT, 0);
        anim.setDuration(500);
        anim.setStartOffset(offsetTime);
        anim.setInterpolator(new AccelerateInterpolator());
        animset.addAnimation(anim);
        return animset;
    }
    /**
     * Same diagonal slide-in, with a caller-chosen duration; this set shares its interpolator.
     */
    public static AnimationSet getTranslateAnimation(long offsetTime,long duration) {
        AnimationSet animset = new AnimationSet(true);
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 1,
                Animation.RELATIVE_TO_PARENT, 0);
        anim.setDuration(duration);
        anim.setStartOffset(offsetTime);
        anim.setInterpolator(new AccelerateInterpolator());
        animset.addAnimation(anim);
        return animset;
    }
    /**
     * Uses absolute pixels rather than fractions: it moves from x -100 to x 100 at a fixed y of
     * 50, taking 1 s each way, back and forth forever.
     */
    public static AnimationSet getRightLeftTranslateAnimation() {
        AnimationSet animset = new AnimationSet(true);
        TranslateAnimation anim = new TranslateAnimation(-100, 100, 50, 50);
        anim.setDuration(1000);
        anim.setRepeatCount(-1);
        anim.setRepeatMode(Animation.REVERSE);
        animset.addAnimation(anim);
        return animset;
    }
    /**
     * Slides in horizontally from one parent width to the right, after offsetTime ms.
     */
    public static AnimationSet getHorizontalTranslateAnimation(long offsetTime,long duration) {
        AnimationSet animset = new AnimationSet(false);
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0);
        anim.setDuration(duration);
        anim.setStartOffset(offsetTime);
        anim.setInterpolator(new AccelerateInterpolator());
        animset.addAnimation(anim);
        return animset;
    }
	/**
	 * Reverse of the diagonal slide-in: moves from its place to one parent width right and one
	 * parent height down in 500 ms.
	 */
	public static AnimationSet getTranslateAnimation() {
		AnimationSet animset = new AnimationSet(false);
		TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
				Animation.RELATIVE_TO_PARENT, 1f,
				Animation.RELATIVE_TO_PARENT, 0f,
				Animation.RELATIVE_TO_PARENT, 1f);
		anim.setDuration(500);
		anim.setInterpolator(new AccelerateInterpolator());
		animset.addAnimation(anim);
		return animset;
	}

	/**
	 * The x and z values are passed straight to Rotate3dAnimation, along with a fixed sweep of 0
	 * to 360 and fixed remaining arguments; fill-after keeps the final frame.
	 */
	public static AnimationSet getRotate3dAnimation(float x, float z) {
		AnimationSet animset = new AnimationSet(true);
		Rotate3dAnimation anim = new Rotate3dAnimation(0, 360, x, z, 310.0f,
				false);
		anim.setDuration(500);
		anim.setFillAfter(true);
		anim.setInterpolator(new AccelerateInterpolator());
		animset.addAnimation(anim);
		return animset;
	}

	/**
	 * x and y are absolute pixel pivots. It swings between the two angles every 800 ms, reversing
	 * direction on each repeat, forever.
	 */
	public static AnimationSet getRotateAnimation(float fromDegrees, float toDegrees,float x,float y) {
		AnimationSet animset = new AnimationSet(false);
		RotateAnimation anim = new RotateAnimation(fromDegrees,toDegrees,x,y);
		anim.setDuration(800);
		anim.setFillAfter(false);
		anim.setRepeatCount(-1);
		anim.setRepeatMode(Animation.REVERSE);
		anim.setInterpolator(new AccelerateInterpolator());
		animset.addAnimation(anim);
		return animset;
	}
}
