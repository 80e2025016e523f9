package com.uc.net.connection;

/**
 * An exchange holder allowing at most one exchange to be held. 
 */
final class SingleExchangeHolder implements ExchangeHolder {
	/**
	 * Holds at most one exchange; put overwrites one that has not been taken yet.
	 */
	private HttpExchange exchange;
	
	public final HttpExchange take() {
		HttpExchange request = exchange;
		exchange = null;
		return request;
	}

	/**
	 * The host is ignored, so any held exchange is returned.
	 */
	public final HttpExchange take(HttpEndpoint httpHost) {
		return take();
	}

	public final boolean hasExchange(HttpEndpoint key) {
		return (exchange != null);
	}

	public final void put(HttpExchange exchange) {
		this.exchange = exchange;
	}

}
