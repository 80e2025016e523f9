package com.uc.net.connection;

import java.net.InetAddress;

/**
 * One cached resolution and the System.nanoTime after which it is stale.
 */
final class DnsEntry {
	final InetAddress address;
	final long expiry;

	DnsEntry(InetAddress address, long expiry) {
		this.address = address;
		this.expiry = expiry;
	}
}
