/*
 * An SSLException subtype whose message is always null.
 */
package com.MelvaLor.Network;

import javax.net.ssl.SSLException;

final class SslFailureWithoutMessage extends SSLException {
    protected SslFailureWithoutMessage() {
        super((String) null);
    }
}
