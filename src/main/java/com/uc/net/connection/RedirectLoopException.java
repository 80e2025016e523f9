package com.uc.net.connection;

/**
 * Thrown when a redirect loops
 */
final class RedirectLoopException extends RedirectException {
	/**
	 * RedirectHandler maps this to error code -10 on the exchange.
	 */
	public RedirectLoopException() {
		super();
	}

	public RedirectLoopException(String detailMessage) {
		super(detailMessage);
	}
}
