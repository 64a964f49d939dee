/*
 * Response carrying a list of ads. getFirstAd reads the inherited items list first and falls back
 * to the local item field.
 */
package com.albenia.newspaper.entity.response;

import com.albenia.newspaper.entity.AdEntity;
import com.jaltebex.android.netlib.message.inter.AMessageItem;

import java.util.List;

public class AdResponse extends AMessageItem<List<AdEntity>> {
	protected List<AdEntity> item;

	/**
	 * Returns null when both lists are null or empty.
	 */
	public AdEntity getFirstAd() {
		if (items != null && items.size() > 0) {
			return items.get(0);
		}
		if (item != null && item.size() > 0) {
			return item.get(0);
		}
		return null;
	}
}
