package com.MelvaLor.Network;

import android.os.SystemClock;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.HttpHost;

/**
 * A connection to one host (the target, or the proxy for plain http through a proxy). It opens the
 * socket when needed, then sends the queued requests for its host one after the other and reads
 * each response into the request's LoadCallback, while the server keeps the connection alive.
 */
abstract class Connection {
    /** Attempts per request before the error is reported. */
    private static final int FAIL_LIMIT = 3;

    HttpHost targetHost;
    DnsConnection httpConnection;
    String remoteAddress;
    int connectTime;
    Socket socket;
    int priority;
    long lastUsedTime;
    private int idleCount;
    private String state = "";
    private boolean canPersist;
    final NetworkStateProvider stateProvider;
    final RequestScheduler scheduler;

    Connection(HttpHost host, NetworkStateProvider networkStateProvider, RequestScheduler requestScheduler) {
        this.targetHost = host;
        this.stateProvider = networkStateProvider;
        this.scheduler = requestScheduler;
    }

    static Connection create(HttpHost host, NetworkStateProvider networkStateProvider, RequestScheduler requestScheduler) {
        return new DirectConnection(host, networkStateProvider, requestScheduler);
    }

    /**
     * Connects to targetHost for the request. Null when the request was cancelled meanwhile.
     */
    abstract DnsConnection openConnection(ConnectRequest connectRequest);

    abstract void close();

    /**
     * Opens the socket ahead of any request (pre-connect). True when it is open.
     */
    final boolean openConnection2(ConnectRequest connectRequest) {
        try {
            this.httpConnection = openConnection(connectRequest);
        } catch (Throwable e) {
            HttpLog.log("preconnect to " + this.targetHost + " failed: " + e);
            this.httpConnection = null;
        }
        this.lastUsedTime = SystemClock.elapsedRealtime();
        return this.httpConnection != null;
    }

    /**
     * True when the socket is gone, or the server has closed it.
     */
    final boolean isStale() {
        return this.httpConnection == null || !this.httpConnection.isOpen() || this.httpConnection.isStale();
    }

    final void setIdleCount(int count) {
        this.idleCount = count;
    }

    final void recordState(String text) {
        this.state = text;
        HttpLog.log(text);
    }

    final String getState() {
        return this.state + this.stateProvider.getStateInfo();
    }

    final int getConnectTime() {
        return this.connectTime;
    }

    final HttpHost getAddress() {
        return this.targetHost;
    }

    final boolean canPersist() {
        return this.canPersist && this.httpConnection != null && this.httpConnection.isOpen();
    }

    /**
     * Shuts the socket down from another thread; a blocked read ends with an error.
     */
    final void disconnect() {
        this.canPersist = false;
        DnsConnection connection = this.httpConnection;
        if (connection != null) {
            try {
                connection.shutdown();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Sends the request, then the further requests for this host, until none is left or the
     * connection cannot carry another one.
     */
    final void processRequests(ConnectRequest first) {
        ConnectRequest request = first;
        while (request != null) {
            this.canPersist = processRequest(request);
            if (!this.canPersist) {
                closeConnection();
            }
            request = this.scheduler.pollFallback(request);
        }
    }

    final void closeConnection() {
        close();
        this.httpConnection = null;
        this.socket = null;
    }

    private boolean processRequest(ConnectRequest request) {
        LoadCallback callback = request.getLoadListener();
        if (request.cancelled || callback.isAborted()) {
            request.complete();
            return this.httpConnection != null;
        }
        request.setConnection(this);
        int errorCode = 0;
        String message = null;
        boolean opened = this.httpConnection != null && this.httpConnection.isOpen();
        try {
            if (!opened) {
                recordState("ConnState --> Url=" + this.targetHost + request.getPath() + ";");
                this.httpConnection = openConnection(request);
                if (this.httpConnection == null) {
                    request.complete();
                    return false;
                }
                opened = true;
            }
            this.lastUsedTime = SystemClock.elapsedRealtime();
            request.sendRequest(this.httpConnection);
            boolean keepAlive = request.readResponse(this.httpConnection);
            finish(request, 0);
            return keepAlive && !request.cancelled;
        } catch (UnknownHostException e) {
            errorCode = -2;
            message = e.toString();
        } catch (SocketTimeoutException e) {
            errorCode = -8;
            message = e.toString();
        } catch (Throwable e) {
            // a failure while opening is a connect error; after that the exchange failed
            errorCode = opened ? -7 : -6;
            message = e.toString();
        }
        HttpLog.log("request " + request.getUrl() + " failed: " + errorCode + " " + message);
        closeConnection();
        request.failCount++;
        callback.setFailCount(request.failCount);
        RequestTiming timing = callback.getTiming();
        if (timing != null) {
            timing.recordEvent(errorCode, request.failCount);
        }
        if (request.cancelled) {
            request.complete();
        } else if (request.failCount < FAIL_LIMIT && this.stateProvider.isAvailable() && request.reset()) {
            this.scheduler.enqueue(request);
        } else {
            NetErrorStat.getInstance().reportErrorCode(errorCode, request);
            callback.onError(errorCode, message);
            finish(request, errorCode);
        }
        return false;
    }

    private static void finish(ConnectRequest request, int errorCode) {
        request.setError(errorCode);
        if (errorCode == 0 && request.getStatusCode() >= 400) {
            NetErrorStat.getInstance().reportResponseCode(request.getStatusCode(), request);
        }
        NetworkStat.getInstance().onRequestFinished(request, request.getBytesSent(), request.getBytesReceived());
        NetErrorStat.getInstance().onRequestFinished(request);
        NetStatReporter.getInstance().report(request);
        request.complete();
    }

    @Override
    public String toString() {
        return "Connection[" + this.targetHost + "]";
    }
}
