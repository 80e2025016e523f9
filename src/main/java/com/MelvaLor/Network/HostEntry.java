/*
 * One pooled connection with its expiry and source; ids count up from 0.
 */
package com.MelvaLor.Network;

final class HostEntry {
    private static int nextId = 0;
    Connection connection;
    long expireTime;
    int id;
    int source;

    HostEntry(int src) {
        id = nextId++;
        source = src;
    }
}
