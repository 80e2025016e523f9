/*
 * Hides the package-private HttpExchangeImpl behind a public create call.
 */
package com.uc.net.connection;

public final class HttpExchangeFactory {
	public static HttpExchange create() {
		return new HttpExchangeImpl();
	}
}
