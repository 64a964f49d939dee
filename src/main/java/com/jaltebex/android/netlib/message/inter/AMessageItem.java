/*
 * Generic container whose top items and items Gson fills from the whole reply.
 */
package com.jaltebex.android.netlib.message.inter;

public abstract class AMessageItem<T>{

	protected T topItems;
	protected T items;
	
	
	
	/**
	 * @return topItems
	 */
	public T getTopItems() {
		return topItems;
	}

	public T getItems() {
		return items;
	}
	
	
	
	
}
