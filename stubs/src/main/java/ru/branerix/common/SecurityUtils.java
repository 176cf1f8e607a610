// Stand-in for the maker's server libraries (ru.branerix.common): password encryption.
package ru.branerix.common;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

public class SecurityUtils {

	/** Base64 of the MD5 digest of the bytes: 24 characters ending in "==", the same for the same input. */
	public static String encrypt(byte[] plain) {
		try {
			return Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(plain));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
