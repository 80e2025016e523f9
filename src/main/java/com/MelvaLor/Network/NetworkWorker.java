package com.MelvaLor.Network;

import android.content.Context;
import android.os.Process;

import org.apache.http.HttpHost;

/**
 * A worker thread of the request queue: takes the next request, gets a connection for its host
 * (a pre-connected one, an idle one, or a new one), lets it run the requests of that host, and
 * keeps the connection for reuse when the server allows. Waits on the queue's monitor while the
 * queue is empty.
 */
final class NetworkWorker extends Thread {
    private final Context context;
    private final NetworkState networkState;
    private final RequestQueue queue;
    private volatile boolean running = true;
    Connection connection;

    NetworkWorker(Context context, int index, NetworkState networkState, RequestQueue queue) {
        this.context = context;
        this.networkState = networkState;
        this.queue = queue;
        setName("http" + index);
    }

    final void quit() {
        this.running = false;
        synchronized (this.queue) {
            this.queue.notifyAll();
        }
    }

    @Override
    public final void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT + Process.THREAD_PRIORITY_LESS_FAVORABLE);
        while (this.running) {
            ConnectRequest request;
            synchronized (this.queue) {
                request = this.queue.takeNext();
                if (request == null) {
                    this.networkState.onBusyChanged(true);
                    try {
                        this.queue.wait();
                    } catch (InterruptedException e) {
                    }
                    this.networkState.onBusyChanged(false);
                    continue;
                }
            }
            HttpHost host = RequestQueue.routingHost(request);
            Connection conn = PreConnectManager.getInstance().takeConnection(host);
            if (conn == null) {
                conn = this.networkState.getConnection(host);
            }
            this.connection = conn;
            conn.processRequests(request);
            if (conn.canPersist()) {
                if (!this.networkState.putConnection(host, conn)) {
                    conn.closeConnection();
                }
            } else {
                conn.closeConnection();
            }
            this.connection = null;
        }
    }
}
