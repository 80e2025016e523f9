package com.uc.net.util;

/**
 * Splits a URL into scheme, host and port; a missing port is the scheme's default (80 or 443).
 */
public final class UrlParts {
	private String scheme;
	private String host;
	private int port;

	public UrlParts(String url) {
		if (url == null) {
			throw new IllegalArgumentException("url cannot be null");
		}
		int start = url.indexOf("://");
		scheme = start > 0 ? url.substring(0, start).toLowerCase() : "http";
		start = start > 0 ? start + 3 : 0;
		int end = start;
		while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) {
			end++;
		}
		String authority = url.substring(start, end);
		int at = authority.lastIndexOf('@');
		if (at >= 0) {
			authority = authority.substring(at + 1);
		}
		int colon = authority.lastIndexOf(':');
		if (colon >= 0 && authority.indexOf(']', colon) < 0) {
			host = authority.substring(0, colon);
			port = Integer.parseInt(authority.substring(colon + 1));
		} else {
			host = authority;
			port = "https".equals(scheme) ? 443 : 80;
		}
	}

	public final String getScheme() {
		return scheme;
	}

	public final String getHost() {
		return host;
	}

	public final int getPort() {
		return port;
	}
}
