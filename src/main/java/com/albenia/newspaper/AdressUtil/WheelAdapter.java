package com.albenia.newspaper.AdressUtil;

/**
 * Wheel adapter.
 */
@SuppressWarnings("all")
public interface WheelAdapter {
	
 
 // Gets items count
	public int getItemsCount();
 
 // Gets a wheel item by index.
 	public String getItem(int index);
 

 // Returns maximum length of the wheel item.
	public int getMaximumLength();
}
