/*
 * Response whose payload is a single user in the user field. It extends the base type without a
 * type argument.
 */
package com.albenia.newspaper.entity.response;

import com.albenia.newspaper.entity.UserEntity;
import com.jaltebex.android.netlib.message.inter.AMessageItem;

public class UserResponse extends AMessageItem {
	UserEntity user;

	public UserEntity getUser() {
		return user;
	}
}
