package com.albenia.newspaper.slidemenu;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

/**
 * A FragmentActivity with a sliding menu. The window's content is a SlidingMenu:
 * setContentView puts the layout into it as the content, setBehindContentView as the menu, in
 * either order. Both are in the window from the start, so findViewById and fragment containers
 * work in either of them right away.
 */
public class SlidingFragmentActivity extends FragmentActivity implements SlidingActivityBase {
    private SlidingMenu mSlidingMenu;

    /** Creates the SlidingMenu and makes it the window's content, once. */
    private SlidingMenu ensureSlidingMenu() {
        if (mSlidingMenu == null) {
            mSlidingMenu = new SlidingMenu(this);
            super.setContentView(mSlidingMenu, new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
        }
        return mSlidingMenu;
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, ensureSlidingMenu(), false));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, LayoutParams params) {
        ensureSlidingMenu().setContent(view);
    }

    @Override
    public void setBehindContentView(int id) {
        setBehindContentView(getLayoutInflater().inflate(id, ensureSlidingMenu(), false));
    }

    @Override
    public void setBehindContentView(View view) {
        setBehindContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams) {
        ensureSlidingMenu().setMenu(view);
    }

    @Override
    public SlidingMenu getSlidingMenu() {
        return ensureSlidingMenu();
    }

    @Override
    public void toggle() {
        ensureSlidingMenu().toggle();
    }

    @Override
    public void showContent() {
        ensureSlidingMenu().showContent();
    }

    @Override
    public void showMenu() {
        ensureSlidingMenu().showMenu();
    }

    /** There is only one menu, so this shows it. */
    @Override
    public void showSecondaryMenu() {
        ensureSlidingMenu().showMenu();
    }

    /** The menu always lies inside the content area, below any action bar; nothing to change. */
    @Override
    public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled) {
    }
}
