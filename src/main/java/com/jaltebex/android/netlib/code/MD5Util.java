/*
 * Computes MD5 digests of bytes or strings, either raw or as hex text through HexUtil; a missing
 * MD5 provider is rethrown unchecked.
 */
package com.jaltebex.android.netlib.code;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5Util {

	static MessageDigest getDigest() {
		try {
			return MessageDigest.getInstance("MD5");

		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}

	public static byte[] md5(byte[] data) {
		return getDigest().digest(data);
	}

	public static byte[] md5(String data) {
		// String input is encoded with the platform default charset before hashing.
		return md5(data.getBytes());
	}

	public static String md5Hex(byte[] data) {
		return HexUtil.toHexString(md5(data));
	}

	public static String md5Hex(String data) {
		return HexUtil.toHexString(md5(data));
	}
}
