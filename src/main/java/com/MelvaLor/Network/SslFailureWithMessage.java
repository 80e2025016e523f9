/*
 * An SSLException subtype that carries the message text it is given.
 */
package com.MelvaLor.Network;

import javax.net.ssl.SSLException;

final class SslFailureWithMessage extends SSLException {
    public SslFailureWithMessage(String str) {
        super(str);
    }
}
