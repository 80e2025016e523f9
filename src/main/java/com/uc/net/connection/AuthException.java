/*
 * Signals an authentication challenge that could not be parsed; RedirectHandler turns it into
 * error code -4.
 */
package com.uc.net.connection;

final class AuthException  extends Exception {
	public AuthException() {
		super();
	}

	public AuthException(String detailMessage) {
		super(detailMessage);
	}
}
