package com.albenia.newspaper.SwipelistView;

/**
 * SwipeMenuCreator interface used to generator different SwipeMenuItem.
 **/
public interface SwipeMenuCreator {
	
	/**
	 * Implementations fill the menu passed in; nothing is returned.
	 */
	public abstract void create(SwipeMenu menu);
}
