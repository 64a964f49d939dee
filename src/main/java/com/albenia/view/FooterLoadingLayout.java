/*
 * Shows a list footer with two exclusive faces: a text label (moreLabel) or a loading view with
 * its own text (loadingLabel). The state methods switch which face is visible and which label is
 * shown. The setters only change the stored labels, which take effect on the next state call. The
 * constructor prepares two 150 ms rotate animations.
 */
package com.albenia.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Footer view that shows a "more" label or a loading state
 */
public class FooterLoadingLayout extends FrameLayout {

    private final TextView footerText;
    private final View loadingView;
    private final TextView loadingText;

    private final Animation rotateAnimation, resetRotateAnimation;

    private String moreLabel;
    private String loadingLabel;

    static final int DEFAULT_ROTATION_ANIMATION_DURATION = 150;

    public FooterLoadingLayout(Context context, final int mode,
                               String moreLable, String loadingLabel) {
        super(context);
        // inflate with a root attaches the layout to this FrameLayout and returns that root, so
        // header is this view and the lookups search its children.
        ViewGroup header = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_footer, this);

        footerText = (TextView) header.findViewById(R.id.pull_refresh_more);
        loadingView = header.findViewById(R.id.pull_refresh_more_loading);
        loadingText = (TextView)header.findViewById(R.id.pull_refresh_more_loadingtext);

        final Interpolator interpolator = new LinearInterpolator();
        // Turns from 0 to -180 degrees about the view's centre; the reset animation turns back
        // from -180 to 0, and fillAfter keeps each end angle after the animation finishes.
        rotateAnimation = new RotateAnimation(0, -180,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnimation.setInterpolator(interpolator);
        rotateAnimation.setDuration(DEFAULT_ROTATION_ANIMATION_DURATION);
        rotateAnimation.setFillAfter(true);

        resetRotateAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        resetRotateAnimation.setInterpolator(interpolator);
        resetRotateAnimation.setDuration(DEFAULT_ROTATION_ANIMATION_DURATION);
        resetRotateAnimation.setFillAfter(true);

        this.loadingLabel = loadingLabel;
        this.moreLabel = moreLable;

    }

    /**
     * Returns to the idle face: the label text is re-applied from moreLabel and the loading view
     * is hidden.
     */
    public void reset() {
        footerText.setText(moreLabel);
        footerText.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
    }

    /**
     * Hides both faces, so neither the label nor the loading view shows.
     */
    public void Gone() {
        footerText.setVisibility(GONE);
        loadingView.setVisibility(GONE);
    }

    /**
     * Shows the same loading face as refreshing.
     */
    public void releaseToRefresh() {
        loadingText.setText(loadingLabel);
        footerText.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
    }

    public void setMoreLabel(String pullLabel) {
        this.moreLabel = pullLabel;
    }

    public void refreshing() {
        loadingText.setText(loadingLabel);
        footerText.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
    }

    public void setLoadingLabel(String refreshingLabel) {
        this.loadingLabel = refreshingLabel;
    }

    public void setReleaseLabel(String releaseLabel) {

    }

    /**
     * Only updates the label text; visibility stays as the last state call set it.
     */
    public void pullToRefresh() {
        footerText.setText(moreLabel);
    }

    /**
     * 设置文字颜色
     *
     * @param color
     */
    public void setTextColor(int color) {
        footerText.setTextColor(color);
    }
}
