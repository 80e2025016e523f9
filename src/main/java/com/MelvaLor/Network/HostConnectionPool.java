package com.MelvaLor.Network;

import android.os.SystemClock;

import java.util.Iterator;
import java.util.LinkedList;

import org.apache.http.HttpHost;

/**
 * Idle keep-alive connections by host, at most 8, each kept 6 seconds. Expired or stale
 * connections are closed when the pool is next used.
 */
final class HostConnectionPool {
    private static final int MAX_SIZE = 8;
    private static final long TIMEOUT = 6000;

    private final LinkedList entries = new LinkedList();

    private static final class Entry {
        HttpHost host;
        Connection connection;
        long expireTime;
    }

    /**
     * Takes an idle connection to the host out of the pool, or null.
     */
    final synchronized Connection get(HttpHost host) {
        removeExpired();
        for (Iterator it = this.entries.iterator(); it.hasNext();) {
            Entry entry = (Entry) it.next();
            if (entry.host.equals(host)) {
                it.remove();
                if (entry.connection.isStale()) {
                    entry.connection.closeConnection();
                    continue;
                }
                return entry.connection;
            }
        }
        return null;
    }

    /**
     * False when the pool is full; the caller closes the connection then.
     */
    final synchronized boolean put(HttpHost host, Connection connection) {
        removeExpired();
        if (this.entries.size() >= MAX_SIZE) {
            return false;
        }
        Entry entry = new Entry();
        entry.host = host;
        entry.connection = connection;
        entry.expireTime = SystemClock.uptimeMillis() + TIMEOUT;
        this.entries.add(entry);
        return true;
    }

    final synchronized void clear() {
        for (Iterator it = this.entries.iterator(); it.hasNext();) {
            ((Entry) it.next()).connection.closeConnection();
        }
        this.entries.clear();
    }

    private void removeExpired() {
        long now = SystemClock.uptimeMillis();
        for (Iterator it = this.entries.iterator(); it.hasNext();) {
            Entry entry = (Entry) it.next();
            if (entry.expireTime <= now) {
                it.remove();
                entry.connection.closeConnection();
            }
        }
    }
}
