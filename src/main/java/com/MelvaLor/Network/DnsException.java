/*
 * Checked lookup failure; being an UnknownHostException, handlers for that type also catch it.
 */
package com.MelvaLor.Network;

import java.net.UnknownHostException;

public final class DnsException extends UnknownHostException {
    public DnsException(String message) {
        super(message);
    }
}
