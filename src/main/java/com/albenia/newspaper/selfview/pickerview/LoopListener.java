package com.albenia.newspaper.selfview.pickerview;

/**
 * Change listener interface.
 */
public interface LoopListener {
	void onItemSelect(int index);
}
