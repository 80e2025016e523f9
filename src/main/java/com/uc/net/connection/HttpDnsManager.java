package com.uc.net.connection;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Resolves hosts through the DNS cache and runs exchanges: synchronous ones on the caller's
 * thread, queued ones on the connection manager's worker threads.
 */
public final class HttpDnsManager implements ExchangeHolder {
	private static HttpDnsManager instance;

	final RequestOptions options = new RequestOptions();
	private final DnsCache dnsCache = new DnsCache();
	private final LinkedList queue = new LinkedList();
	private final ConnectionManager connectionManager;
	private boolean started;

	private HttpDnsManager() {
		connectionManager = new ConnectionManager(this);
	}

	public static synchronized HttpDnsManager getInstance() {
		if (instance == null) {
			instance = new HttpDnsManager();
		}
		return instance;
	}

	/**
	 * Returns the host with its address; an unknown host keeps a null address, so connecting fails.
	 */
	final HttpEndpoint resolve(HttpEndpoint host) {
		InetAddress address = dnsCache.get(host.getHost());
		if (address == null) {
			try {
				address = InetAddress.getByName(host.getHost());
				dnsCache.put(host.getHost(), address);
			} catch (UnknownHostException e) {
				Logger.log("can't resolve " + host.getHost());
			}
		}
		return new HttpEndpoint(host.getScheme(), host.getPort(), host.getHost(), address);
	}

	/**
	 * Runs the exchange on this thread and returns it with its response.
	 */
	public final HttpExchange send(HttpExchange exchange) {
		Connection conn = connectionManager.getConnection(exchange.getRequest().getHttpHost());
		conn.setExchange(exchange);
		// A streaming connection belongs to the response's reader now.
		if (!conn.isStreaming() && (!conn.isAlive() || !connectionManager.releaseConnection(conn))) {
			conn.close();
		}
		return exchange;
	}

	public final void enqueue(HttpExchange exchange) {
		synchronized (this) {
			if (!started) {
				started = true;
				connectionManager.start();
			}
		}
		put(exchange);
	}

	public final synchronized HttpExchange take() {
		return queue.isEmpty() ? null : (HttpExchange) queue.removeFirst();
	}

	public final synchronized HttpExchange take(HttpEndpoint host) {
		for (Iterator it = queue.iterator(); it.hasNext();) {
			HttpExchange exchange = (HttpExchange) it.next();
			if (exchange.getRequest().getHttpHost().equals(host)) {
				it.remove();
				return exchange;
			}
		}
		return null;
	}

	public final synchronized void put(HttpExchange exchange) {
		queue.add(exchange);
		notify();
	}

	public final synchronized boolean hasExchange(HttpEndpoint host) {
		for (Iterator it = queue.iterator(); it.hasNext();) {
			if (((HttpExchange) it.next()).getRequest().getHttpHost().equals(host)) {
				return true;
			}
		}
		return false;
	}
}
