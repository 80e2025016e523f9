/*
 * Mutable holder for one InetAddress, its port and a fromUcDns flag, all set by the constructor.
 */
package com.MelvaLor.Network;

import java.net.InetAddress;

final class AddressRecord {
    InetAddress address;
    int port;
    boolean fromUcDns;

    AddressRecord(InetAddress address, int port, boolean fromUcDns) {
        this.address = address;
        this.port = port;
        this.fromUcDns = fromUcDns;
    }
}
