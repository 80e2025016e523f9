/*
 * Converts android.net.Uri values and strings into java.net.URI, tolerating characters the
 * one-argument parser refuses.
 */
package com.MelvaLor.media;

import android.net.Uri;

import java.net.URI;

public final class UriUtils {
	public static byte MODE_PRIMARY = 0;
	public static byte MODE_SECONDARY = 1;
	public static byte MODE_TERTIARY = 2;

	public static URI toJavaUri(Uri uri) {
		try {
			URI u = null;
			try {
				String str = uri.toString();
				u = URI.create(str);
			} catch (Exception e) {
				// URI.create rejects unescaped characters such as spaces; this constructor instead
				// quotes illegal characters in each component.
				u = new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(),
					uri.getQuery(), uri.getFragment());
			}
			return u;
		} catch (Throwable t) {
			// Rethrows the original throwable without wrapping it, including checked ones such as
			// URISyntaxException.
			throw rethrowUnchecked(t);
		}
	}

	public static URI parseJavaUri(String uri) {
		Uri u = Uri.parse(uri);
		return toJavaUri(u);
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(
		Throwable thrown) throws T {
		throw (T) thrown;
	}
}
