/*
 * Receives header name and value pairs, one call per header, from HeaderSink.writeTo.
 */
package com.MelvaLor.Network;

public interface HeaderReceiver {
    void onHeader(String name, String value);
}
