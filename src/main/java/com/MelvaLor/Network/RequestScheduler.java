package com.MelvaLor.Network;

import org.apache.http.HttpHost;

/**
 * Hands queued requests to the connections. Implemented by RequestQueue.
 */
interface RequestScheduler {
    ConnectRequest takeNext();

    int getQueueStatus();

    int getHostQueueStatus(HttpHost host);

    ConnectRequest pollForHost(HttpHost host);

    ConnectRequest pollFallback(ConnectRequest connectRequest);

    void enqueue(ConnectRequest connectRequest);

    boolean hasRequestFor(HttpHost httpHost);
}
