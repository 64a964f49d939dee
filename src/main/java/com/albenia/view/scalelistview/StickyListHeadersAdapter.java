package com.albenia.view.scalelistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * An {@link ListAdapter} that simplifies creating section headers.
 */
public interface StickyListHeadersAdapter extends ListAdapter {

	/**
	 * Get a View that displays the header data for the given position.
	 * 
	 * @param position
	 *            The position of the list item for which the header view is
	 *            needed.
	 * @param convertView
	 *            The old view to reuse, if possible.
	 * @param parent
	 *            The parent that this view will eventually be attached to
	 * @return A View corresponding to the data at the specified position.
	 */
	public View getHeaderView(int position, View convertView, ViewGroup parent);

	/**
	 * Get a header id for the item at the specified position.
	 *
	 * @param position The position of the item within the adapter's data set whose header id we want.
	 * @return The id of the header.
	 */
	public long getHeaderId(int position);

}
