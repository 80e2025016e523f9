/*
 * Checked exception with an optional message and no extra state.
 */
package com.MelvaLor.Network;

final class NetException extends Exception {
    public NetException() {
        super();
    }

    public NetException(String message) {
        super(message);
    }
}
