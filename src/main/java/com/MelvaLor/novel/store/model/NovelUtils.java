/*
 * Static helpers for big-endian int encoding, lenient string-to-long parsing and an expiry check
 * on a URL's trailing timestamp.
 */
package com.MelvaLor.novel.store.model;

import android.text.TextUtils;

public final class NovelUtils {
	public static byte[] intToBytes(int value) {
		byte[] ret = new byte[4];
		// The most significant byte comes first; for example, 258 gives 0, 0, 1, 2.
		ret[0] = (byte) ((value >> 24) & 255);
		ret[1] = (byte) ((value >> 16) & 255);
		ret[2] = (byte) ((value >> 8) & 255);
		ret[3] = (byte) (value & 255);
		return ret;
	}

	public static long toLongOrMinusOne(String value) {
		// Empty or unparsable input yields -1, so a parsed -1 cannot be told apart from a failure.
		if (!TextUtils.isEmpty(value)) {
			try {
				return Long.parseLong(value);
			} catch (NumberFormatException ex) {
				return -1;
			}
		}
		return -1;
	}

	// True while the seconds timestamp after the last '=' has not passed; a url without one counts as true.
	public static boolean isUrlExpired(String url) {
		boolean flag = false;
		// An empty or null url returns false.
		if (!TextUtils.isEmpty(url)) {
			int lastIndex = url.lastIndexOf("=");
			long now = System.currentTimeMillis() / 1000;
			// A suffix that fails to parse keeps this default of one second ahead, so it also
			// returns true.
			long expiry = now + 1;
			if (lastIndex >= 0) {
				int len = lastIndex + 1;
				String substr = url.substring(len);
				try {
					expiry = Long.parseLong(substr);
				} catch (Exception ex) {
				}
			}
			if (expiry >= now) {
				flag = true;
			}
		}
		return flag;
	}
}
