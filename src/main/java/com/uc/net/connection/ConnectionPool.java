package com.uc.net.connection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Idle keep-alive connections by resolved host.
 */
final class ConnectionPool {
	private static final int MAX_IDLE = 8;
	private final HashMap idle = new HashMap();
	private int count;

	final synchronized Connection get(HttpEndpoint key) {
		List list = (List) idle.get(key);
		while (list != null && !list.isEmpty()) {
			Connection conn = (Connection) list.remove(list.size() - 1);
			count--;
			if (conn.isAlive()) {
				return conn;
			}
			conn.close();
		}
		return null;
	}

	/**
	 * Refuses connections that cannot be reused and any beyond MAX_IDLE.
	 */
	final synchronized boolean put(HttpEndpoint key, Connection conn) {
		if (!conn.isReusable() || count >= MAX_IDLE) {
			return false;
		}
		List list = (List) idle.get(key);
		if (list == null) {
			list = new ArrayList();
			idle.put(key, list);
		}
		list.add(conn);
		count++;
		return true;
	}

	final synchronized void clear() {
		for (Object list : idle.values()) {
			for (Object conn : (List) list) {
				((Connection) conn).close();
			}
		}
		idle.clear();
		count = 0;
	}
}
