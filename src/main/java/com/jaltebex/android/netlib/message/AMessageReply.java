/*
 * Base for a parsed server reply: subclasses supply the raw response, the info block and typed
 * items, and success is decided here from the info state.
 */
package com.jaltebex.android.netlib.message;

import com.jaltebex.android.netlib.message.inter.AMessageItem;

public abstract  class AMessageReply {
	public AMessageInfo info;
	
	abstract public Object getResponse();
	abstract public <T> T getResponse(Class<T> clazz);
	abstract public void write(Object obj);
	abstract public AMessageInfo getInfo();

	abstract public <Item extends AMessageItem>Item getItems(Class<Item> clazz);
	public boolean isSuccess(){
		return getStateCode();
	}
	
	public boolean getStateCode(){
		if(getInfo()!=null){
			// Success is a substring match against "1", so states "1" and "10" both pass; a null
			// info gives false.
			return getInfo().getState().contains(AReply.SUCCESS_CODE+"");
		}
		return false;
	}
	
	public static boolean isSuccess(AMessageReply message){
		return message!=null?message.isSuccess():false;
	}
}
