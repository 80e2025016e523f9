package com.MelvaLor.Network;

/**
 * One "domain_ip_ttl" answer of an HTTP-DNS response.
 */
final class DnsRecord {
    final String host;
    final String ip;
    final int ttl;

    DnsRecord(String host, String ip, int ttl) {
        this.host = host;
        this.ip = ip;
        this.ttl = ttl;
    }
}
