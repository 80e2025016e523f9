package com.uc.net.connection;

import com.uc.net.codec.HashUtils;
import java.net.InetAddress;

/**
 * Scheme, port and host of a request; a resolved host also carries the address it was resolved to.
 */
public final class HttpEndpoint {
	private final String scheme;
	private final int port;
	private final String host;
	private final InetAddress address;

	public HttpEndpoint(String scheme, int port, String host) {
		this(scheme, port, host, null);
	}

	public HttpEndpoint(String scheme, int port, String host, InetAddress address) {
		this.scheme = scheme;
		this.port = port;
		this.host = host;
		this.address = address;
	}

	public final String getScheme() {
		return scheme;
	}

	public final int getPort() {
		return port;
	}

	public final String getHost() {
		return host;
	}

	public final InetAddress getAddress() {
		return address;
	}

	public final String getHostAndPort() {
		return host + ":" + port;
	}

	public final boolean equals(Object obj) {
		if (!(obj instanceof HttpEndpoint)) {
			return false;
		}
		HttpEndpoint other = (HttpEndpoint) obj;
		return port == other.port && eq(scheme, other.scheme) && eq(host, other.host)
				&& eq(address, other.address);
	}

	private static boolean eq(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	public final int hashCode() {
		int hash = HashUtils.combineHash(17, scheme);
		hash = HashUtils.combineHash(hash, host);
		hash = HashUtils.combineHash(hash, address);
		return hash * 37 + port;
	}

	public final String toString() {
		return scheme + "://" + getHostAndPort();
	}
}
