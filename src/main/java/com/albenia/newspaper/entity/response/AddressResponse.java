/*
 * Response carrying a list of addresses. getFirstAddress returns the first one, or null when the
 * inherited list is null or empty.
 */
package com.albenia.newspaper.entity.response;

import com.albenia.newspaper.entity.AddressEntity;
import com.jaltebex.android.netlib.message.inter.AMessageItem;

import java.util.List;

public class AddressResponse extends AMessageItem<List<AddressEntity>> {
	public AddressEntity getFirstAddress() {
		if (items != null && items.size() > 0) {
			return items.get(0);
		}
		return null;
	}
}
