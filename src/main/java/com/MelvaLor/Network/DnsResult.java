package com.MelvaLor.Network;

import java.net.InetAddress;

/**
 * A resolved host handed to the DNS checker thread (message 3): the host, its address and how
 * many addresses it had.
 */
final class DnsResult {
    final String host;
    final InetAddress address;
    final int count;

    DnsResult(String host, InetAddress address, int count) {
        this.host = host;
        this.address = address;
        this.count = count;
    }
}
