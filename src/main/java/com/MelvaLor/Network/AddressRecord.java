package com.MelvaLor.Network;

import java.net.InetAddress;

final class AddressRecord {
    InetAddress address;
    int port;
    boolean persistent;

    AddressRecord(InetAddress address, int port, boolean discardOnFailure) {
        this.address = address;
        this.port = port;
        this.persistent = discardOnFailure;
    }
}
