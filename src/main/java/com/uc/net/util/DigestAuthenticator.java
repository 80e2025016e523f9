package com.uc.net.util;

import com.uc.net.HttpRequestInfo;
import com.uc.net.codec.Base64Encoder;
import java.security.MessageDigest;
import java.security.SecureRandom;

/**
 * Writes the Authorization header that answers a Basic or a Digest challenge.
 */
public final class DigestAuthenticator {

	/**
	 * Basic: "user:password" in Base64.
	 */
	public static void authenticate(HttpRequestInfo request, String username, String password, String realm) {
		try {
			String token = Base64Encoder.encode((username + ":" + password).getBytes("ISO-8859-1"), "US-ASCII");
			request.setHeader("Authorization", "Basic " + token.trim());
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Digest (RFC 2617), MD5 or MD5-sess, with qop "auth" when the server offers it. A stale
	 * challenge is answered the same way with its fresh nonce.
	 */
	public static void authenticate(HttpRequestInfo request, String method, String url, String username,
			String password, String realm, String nonce, String opaque, String qop, String algorithm,
			boolean stale) {
		String uri = url;
		int slash = url.indexOf('/', url.indexOf("://") + 3);
		if (url.indexOf("://") > 0) {
			uri = slash < 0 ? "/" : url.substring(slash);
		}
		boolean auth = qop != null && ("," + qop.replace(" ", "") + ",").contains(",auth,");
		String cnonce = Long.toHexString(new SecureRandom().nextLong());
		String nc = "00000001";
		String ha1 = md5(username + ":" + realm + ":" + password);
		if ("MD5-sess".equalsIgnoreCase(algorithm)) {
			ha1 = md5(ha1 + ":" + nonce + ":" + cnonce);
		}
		String ha2 = md5(method + ":" + uri);
		String response = auth ? md5(ha1 + ":" + nonce + ":" + nc + ":" + cnonce + ":auth:" + ha2)
				: md5(ha1 + ":" + nonce + ":" + ha2);
		StringBuilder sb = new StringBuilder("Digest username=\"").append(username)
				.append("\", realm=\"").append(realm)
				.append("\", nonce=\"").append(nonce)
				.append("\", uri=\"").append(uri)
				.append("\", response=\"").append(response).append('"');
		if (algorithm != null) {
			sb.append(", algorithm=").append(algorithm);
		}
		if (opaque != null) {
			sb.append(", opaque=\"").append(opaque).append('"');
		}
		if (auth) {
			sb.append(", qop=auth, nc=").append(nc).append(", cnonce=\"").append(cnonce).append('"');
		}
		request.setHeader("Authorization", sb.toString());
	}

	private static String md5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("ISO-8859-1"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
