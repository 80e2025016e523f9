package com.uc.net.connection;

import com.uc.net.apache.HttpConnectionImpl;
import com.uc.net.apache.HttpsConnectionImpl;

/**
 * One socket to a resolved host; setExchange sends the exchange's request on it and reads the
 * response into the exchange.
 */
public abstract class Connection {
	protected final HttpEndpoint host;
	protected final RequestOptions options;
	protected final HttpDnsManager dnsManager;
	private volatile boolean alive = true;
	private boolean reusable;
	private boolean streaming;
	private byte[] readBuffer;

	protected Connection(HttpEndpoint host, RequestOptions options, HttpDnsManager dnsManager) {
		this.host = host;
		this.options = options;
		this.dnsManager = dnsManager;
	}

	static Connection create(HttpEndpoint host, RequestOptions options, HttpDnsManager dnsManager) {
		if ("https".equals(host.getScheme())) {
			return new HttpsConnectionImpl(host, options, dnsManager);
		}
		return new HttpConnectionImpl(host, options, dnsManager);
	}

	protected abstract boolean isOpen();

	protected abstract void open(int connectTimeout, int readTimeout) throws java.io.IOException;

	public abstract void close();

	/**
	 * A synchronous exchange streams: its caller reads the body from the response, so the
	 * connection is handed over with it and not reused.
	 */
	final void setExchange(HttpExchange exchange) {
		AbstractHttpRequest request = exchange.getRequest();
		streaming = exchange.isSync();
		reusable = false;
		exchange.setAttempts(exchange.getAttempts() + 1);
		try {
			if (!isOpen()) {
				open(exchange.getConnectTimeout(), exchange.getReadTimeout());
			}
			request.setConnection(this);
			request.prepareRequest();
			if (request.execute(exchange) == null) {
				alive = false;
			}
		} catch (Exception e) {
			Logger.log("request to " + host + " failed: " + e);
			alive = false;
			close();
			exchange.setErrorCode(-1);
		}
		if (!reusable || streaming) {
			alive = false;
		}
	}

	public final boolean isAlive() {
		return alive;
	}

	final void setAlive(boolean alive) {
		this.alive = alive;
	}

	public final boolean isStreaming() {
		return streaming;
	}

	final boolean isReusable() {
		return reusable;
	}

	public final void setReusable(boolean reusable) {
		this.reusable = reusable;
	}

	public final byte[] getReadBuffer() {
		if (readBuffer == null) {
			readBuffer = new byte[16384];
		}
		return readBuffer;
	}

	final HttpEndpoint getKey() {
		return host;
	}

	public String toString() {
		return host.toString();
	}
}
