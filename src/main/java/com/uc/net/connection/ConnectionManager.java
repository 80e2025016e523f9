/*
 * Owns three connection threads and a connection pool: each thread asks getConnection for a
 * connection to its request's endpoint, which resolves the endpoint through the DNS manager and
 * reuses a pooled connection or creates one, then hands it back through releaseConnection. The DNS
 * manager is also the ExchangeHolder the threads take work from.
 */
package com.uc.net.connection;

final class ConnectionManager implements ConnectionRegistry {
	ConnectionThread[] threads;
	ConnectionPool pool;
	
	int busyCount;
	
	private int     createdCount;
	private int     threadCount;
	
	final HttpDnsManager dnsManager;
	
	ConnectionManager(HttpDnsManager dnsManager) {
		this.dnsManager = dnsManager;
		pool = new ConnectionPool();
		threadCount = 3;
		threads = new ConnectionThread[threadCount];
        for (int i = 0; i < threadCount; ++i) {
            threads[i] = new ConnectionThread(i, this, dnsManager);
        }
	}
	
	final void start() {
		for (int i = 0; i < threadCount; i++) {
			 threads[i].start();
		}
	}
	
	/**
	 * Threads keep the connection they hold; marking it not alive makes the thread close it
	 * instead of pooling it.
	 */
	final void shutdown() {
		// mark the connections the threads are using as no longer alive
		for (int i = 0; i < threadCount; i++) {
            Connection connection = threads[i].connection;
            if(connection != null){
            	connection.setAlive(false);
            }
        }
		// clear the connection pool
        pool.clear();
	}
	
	public final Connection getConnection(HttpEndpoint host) {
        HttpEndpoint resolved = dnsManager.resolve(host);
		Connection conn = pool.get(resolved);
		if(conn == null) {
			// Counts only newly created connections, not pool hits.
			createdCount++;
			conn = Connection.create(resolved, dnsManager.options, dnsManager);
		}
		return conn;
	}
	
	public final boolean releaseConnection(Connection conn) {
		// A false result means the pool refused it; ConnectionThread then closes the connection.
		return pool.put(conn.getKey(), conn);
	}
}
