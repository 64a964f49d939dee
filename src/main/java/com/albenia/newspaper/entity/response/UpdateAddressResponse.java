/*
 * Response whose payload is one address rather than a list; it adds nothing.
 */
package com.albenia.newspaper.entity.response;

import com.albenia.newspaper.entity.AddressEntity;
import com.jaltebex.android.netlib.message.inter.AMessageItem;

public class UpdateAddressResponse extends AMessageItem<AddressEntity> {
}
