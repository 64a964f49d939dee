/*
 * Contract for an activity hosting a SlidingMenu. It sets the content behind the menu from a
 * layout id or a view, switches between the content, menu and secondary menu, and exposes the
 * menu.
 */
package com.albenia.newspaper.slidemenu;

import android.view.View;
import android.view.ViewGroup;

/**
 * Methods of an activity that hosts a SlidingMenu.
 * 
 */
public interface SlidingActivityBase {

    void setBehindContentView(int id);

    void setBehindContentView(View view);

    void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams);

    void showContent();

    void showMenu();

    void showSecondaryMenu();

    void toggle();

    SlidingMenu getSlidingMenu();

    void setSlidingActionBarEnabled(boolean slidingActionBarEnabled);
}
