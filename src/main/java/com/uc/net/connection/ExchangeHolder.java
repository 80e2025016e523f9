/*
 * Source of pending exchanges for connection threads, giving either the next one or one for a
 * given endpoint.
 */
package com.uc.net.connection;

public interface ExchangeHolder {
	HttpExchange take();
	HttpExchange take(HttpEndpoint host);
	void put(HttpExchange exchange);
	boolean hasExchange(HttpEndpoint host);
}
