package com.albenia.newspaper.AdressUtil;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface.
 */
@SuppressWarnings("all")
public interface WheelViewAdapter {
    /**
     * Gets an empty item view that will be put to cache.
     * @param convertView the old view to reuse if possible
     * @param parent the parent wheel that an item view be attached to
     * @return the empty view (can be null), or cached value.
     */
    View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * Gets view for certain element.
	 *
	 * @param index       the item index
	 * @param cachedView  the old view to reuse if possible
	 * @param parent      the parent that this view will eventually be attached to
	 * @return the wheel item view
	 */
	View getItem(int index, View cachedView, ViewGroup parent);
	
	
    /** 
     * Gets count of items in wheel
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     * @param observer the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered  by registerDataSetObserver().
     * @param observer the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);
    
}
