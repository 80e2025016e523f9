/*
 * Holds pending ConnectRequests in three priority maps, each keyed by routing host with a FIFO
 * list per host, and hands them to NetworkState's workers through the RequestScheduler methods.
 * addRequest and queueNewRequest put a new request in the high map, or in the medium map when its
 * type is 5 or more. enqueue puts requeued requests in the high or low map. takeNext drains high
 * before medium before low, while pollForHost and pollFallback let a worker stay on one host.
 * Every add and removal adjusts networkState.pendingCount, and each new request is stamped with
 * the proxy host read from the system.
 */
package com.MelvaLor.Network;

import android.content.Context;
import android.net.Proxy;
import android.os.SystemClock;

import com.MelvaLor.utils.QQProxyParamConfig;

import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import org.apache.http.HttpHost;

public final class RequestQueue implements RequestScheduler {
    Context context;
    /**
     * A LinkedHashMap, so pollFromMap visits hosts in the order they were first queued.
     */
    private LinkedHashMap highQueue;
    private LinkedHashMap lowQueue;
    private LinkedHashMap mediumQueue;
    private QueueLocalImpl localQueue = null;
    public NetworkState networkState;
    HttpHost proxyHost = null;
    /**
     * Written by NetworkState on each network update and read through isAvailable.
     */
    boolean networkAvailable = false;
    private Map uploadFormData = null;
    private Map uploadFiles = null;
    private long uploadTotal = 0;
    private boolean sniffEnabled = false;

    @Override
    protected final void finalize() {
        this.localQueue.finalize();
    }

    public RequestQueue(Context context) {
        // Defaults to five workers before the first network update resizes the pool.
        this(context, 5);
    }

    public RequestQueue(Context context, int threadCount) {
        this.context = context;
        this.mediumQueue = new LinkedHashMap(32);
        this.lowQueue = new LinkedHashMap(32);
        this.highQueue = new LinkedHashMap(32);
        // Must be assigned before startThreads, because the update it triggers reaches the pool
        // and onProxyChanged through this field.
        this.networkState = new NetworkState(this, threadCount);
        NetworkEventHandler eventHandler = NetworkEventHandler.getInstance();
        eventHandler.setRequestQueue(this);
        eventHandler.setStateProvider(this.networkState);
        PreConnectManager preConnectManager = PreConnectManager.getInstance();
        preConnectManager.setStatusListener(this);
        preConnectManager.setListener(this.networkState);
        this.networkState.startThreads();
        this.localQueue = new QueueLocalImpl(this);
    }

    /**
     * The upload maps, upload total and sniff flag set through setUploadData and setSniffEnabled are
     * consumed by this call only. They are reset below so the next request does not inherit them.
     */
    public final RequestHandler addRequest(String url, String method, Map headers, LoadCallback callback, InputStream input, long bodyLength, int priority, int flags) {
        ConnectRequest request;
        ParsedUrl parsedUrl = new ParsedUrl(url);
        HttpHost host = new HttpHost(parsedUrl.host, parsedUrl.port, parsedUrl.scheme);
        request = new ConnectRequest(method, host, this.proxyHost, parsedUrl.path, input, bodyLength, this.uploadFormData, this.uploadFiles, this.uploadTotal, sniffEnabled, callback, headers, priority, flags);
        this.uploadFormData = null;
        this.uploadFiles = null;
        this.uploadTotal = 0;
        this.sniffEnabled = false;
        queueRequest(request);
        this.networkState.pendingCount++;
        NetworkState state = this.networkState;
        // state.owner is this queue, so this notifies on the same monitor queueNewRequest uses.
        synchronized (state.owner) {
            state.owner.notify();
        }
        return new RequestHandler(this, url, parsedUrl, method, headers, input, bodyLength, request);
    }

    /**
     * Queues a follow-up request of a load (a redirect or a login answer) with the current proxy.
     */
    final ConnectRequest queueNewRequest(String method, HttpHost host, String path, InputStream body, long bodyLength,
            LoadCallback callback, Map headers, int priority) {
        // Follow-ups carry no upload data, sniffing off and flags 0. They still go through
        // queueRequest's priority split.
        ConnectRequest request = new ConnectRequest(method, host, this.proxyHost, path, body, bodyLength, null, null, 0,
                false, callback, headers, priority, 0);
        queueRequest(request);
        this.networkState.pendingCount++;
        synchronized (this) {
            notify();
        }
        return request;
    }

    @Override
    public final synchronized ConnectRequest takeNext() {
        ConnectRequest request = null;
        if (!this.highQueue.isEmpty()) {
            request = pollFromMap(this.highQueue);
        } else if (!this.mediumQueue.isEmpty()) {
            request = pollFromMap(this.mediumQueue);
        } else if (!this.lowQueue.isEmpty()) {
            request = pollFromMap(this.lowQueue);
        }
        if (request != null) {
            SystemClock.elapsedRealtime();
            NetworkState state = this.networkState;
            state.pendingCount--;
        }
        return request;
    }

    @Override
    public final synchronized int getQueueStatus() {
        int i = 0;
        Iterator it = this.highQueue.entrySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            LinkedList requests = (LinkedList) ((Map.Entry) it.next()).getValue();
            if (requests.isEmpty()) {
                continue;
            } else if (!((ConnectRequest) requests.get(0)).isReady()) {
                i = 2;
                break;
            } else if (i <= 0) {
                i = 1;
            }
        }
        return i;
    }

    @Override
    public final synchronized int getHostQueueStatus(HttpHost host) {
        int i = 0;
        synchronized (this) {
            if (this.highQueue.containsKey(host)) {
                LinkedList requests = (LinkedList) this.highQueue.get(host);
                if (requests.isEmpty()) {
                    i = 0;
                } else {
                    i = ((ConnectRequest) requests.get(0)).isReady() ? 1 : 2;
                }
            }
        }
        return i;
    }

    @Override
    public final synchronized ConnectRequest pollForHost(HttpHost host) {
        ConnectRequest request = null;
        synchronized (this) {
            if (this.highQueue.containsKey(host)) {
                LinkedList requests = (LinkedList) this.highQueue.get(host);
                request = (ConnectRequest) requests.removeFirst();
                if (requests.isEmpty()) {
                    this.highQueue.remove(host);
                }
            } else if (this.mediumQueue.containsKey(host)) {
                LinkedList requests = (LinkedList) this.mediumQueue.get(host);
                request = (ConnectRequest) requests.removeFirst();
                if (requests.isEmpty()) {
                    this.mediumQueue.remove(host);
                }
            } else if (this.lowQueue.containsKey(host)) {
                LinkedList requests = (LinkedList) this.lowQueue.get(host);
                request = (ConnectRequest) requests.removeFirst();
                if (requests.isEmpty()) {
                    this.lowQueue.remove(host);
                }
            }
            if (request != null) {
                SystemClock.elapsedRealtime();
                NetworkState state = this.networkState;
                state.pendingCount--;
            }
        }
        return request;
    }

    @Override
    public final synchronized ConnectRequest pollFallback(ConnectRequest connectRequest) {
        ConnectRequest request = null;
        synchronized (this) {
            int priority = connectRequest.getRequestType();
            boolean isEmpty = this.highQueue.isEmpty();
            HttpHost host = connectRequest.getHost();
            if (this.highQueue.containsKey(host)) {
                LinkedList requests = (LinkedList) this.highQueue.get(host);
                request = (ConnectRequest) requests.removeFirst();
                if (requests.isEmpty()) {
                    this.highQueue.remove(host);
                }
            } else if (isEmpty || priority >= 5) {
                if (this.mediumQueue.containsKey(host)) {
                    LinkedList requests = (LinkedList) this.mediumQueue.get(host);
                    request = (ConnectRequest) requests.removeFirst();
                    if (requests.isEmpty()) {
                        this.mediumQueue.remove(host);
                    }
                } else if (this.lowQueue.containsKey(host)) {
                    LinkedList requests = (LinkedList) this.lowQueue.get(host);
                    request = (ConnectRequest) requests.removeFirst();
                    if (requests.isEmpty()) {
                        this.lowQueue.remove(host);
                    }
                }
            }
            if (request != null) {
                SystemClock.elapsedRealtime();
                NetworkState state = this.networkState;
                state.pendingCount--;
            }
        }
        return request;
    }

    @Override
    public final void enqueue(ConnectRequest connectRequest) {
        if (connectRequest.getRequestType() >= 5) {
            enqueueLow(connectRequest);
        } else {
            enqueueHigh(connectRequest);
        }
        NetworkState state = this.networkState;
        state.pendingCount++;
    }

    /**
     * HTTPS requests are keyed by their target even behind a proxy. Plain requests through a proxy
     * are keyed by the proxy, so they all share one list.
     */
    static HttpHost routingHost(ConnectRequest connectRequest) {
        if (connectRequest.proxy == null || connectRequest.target.getSchemeName().equals("https")) {
            return connectRequest.target;
        }
        return connectRequest.proxy;
    }

    private synchronized void enqueueLow(ConnectRequest connectRequest) {
        LinkedList requests;
        HttpHost routingHost = routingHost(connectRequest);
        if (this.lowQueue.containsKey(routingHost)) {
            requests = (LinkedList) this.lowQueue.get(routingHost);
        } else {
            requests = new LinkedList();
            this.lowQueue.put(routingHost, requests);
        }
        requests.add(connectRequest);
    }

    /**
     * Ready requests are appended. A request that is not ready goes after the leading run of
     * not-ready requests and ahead of the rest. For example, [N1, N2, R1] plus N3 gives [N1, N2,
     * N3, R1], and [N1, R1, N2] plus N3 gives [N1, N3, R1, N2].
     */
    private synchronized void enqueueHigh(ConnectRequest connectRequest) {
        int i = 0;
        synchronized (this) {
            LinkedList requests;
            HttpHost routingHost = routingHost(connectRequest);
            if (this.highQueue.containsKey(routingHost)) {
                requests = (LinkedList) this.highQueue.get(routingHost);
            } else {
                requests = new LinkedList();
                this.highQueue.put(routingHost, requests);
            }
            if (connectRequest.isReady()) {
                requests.add(connectRequest);
            } else {
                // Insert behind the leading requests that are not ready
                Iterator it = requests.iterator();
                while (it.hasNext() && !((ConnectRequest) it.next()).isReady()) {
                    i++;
                }
                requests.add(i, connectRequest);
            }
        }
    }

    private synchronized void enqueueMedium(ConnectRequest connectRequest) {
        LinkedList requests;
        HttpHost routingHost = routingHost(connectRequest);
        if (this.mediumQueue.containsKey(routingHost)) {
            requests = (LinkedList) this.mediumQueue.get(routingHost);
        } else {
            requests = new LinkedList();
            this.mediumQueue.put(routingHost, requests);
        }
        requests.add(connectRequest);
    }

    @Override
    public final synchronized boolean hasRequestFor(HttpHost httpHost) {
        return this.highQueue.containsKey(httpHost) || this.mediumQueue.containsKey(httpHost) || this.lowQueue.containsKey(httpHost);
    }

    public final void stopNetworkThreads() {
        this.networkState.stopThreads();
    }

    private synchronized void queueRequest(ConnectRequest connectRequest) {
        int requestType = connectRequest.getRequestType();
        if (requestType >= 5) {
            enqueueMedium(connectRequest);
        } else {
            enqueueHigh(connectRequest);
        }
        HttpLog.log("++++++ RequestQueue.queueRequest() requestid=<" + (connectRequest == null ? "null" : connectRequest.hashCode() + ">") + ";requestType:" + requestType);
    }

    /**
     * Empty host entries are removed during either pass, which keeps the invariant the poll
     * methods rely on. The map is returned to its caller's lock, since this static helper takes
     * none itself.
     */
    private static ConnectRequest pollFromMap(LinkedHashMap queue) {
        ConnectRequest connectRequest = null;
        // First pass prefers a head request that is not ready, second pass takes any head request
        Iterator it = queue.entrySet().iterator();
        while (it.hasNext()) {
            LinkedList requests = (LinkedList) ((Map.Entry) it.next()).getValue();
            if (!requests.isEmpty() && !((ConnectRequest) requests.get(0)).isReady()) {
                connectRequest = (ConnectRequest) requests.removeFirst();
            }
            if (requests.isEmpty()) {
                it.remove();
            }
            if (connectRequest != null) {
                // The first host whose head is not ready wins, even if an earlier host has a ready
                // head.
                return connectRequest;
            }
        }
        Iterator it2 = queue.entrySet().iterator();
        while (it2.hasNext()) {
            LinkedList requests = (LinkedList) ((Map.Entry) it2.next()).getValue();
            if (!requests.isEmpty()) {
                connectRequest = (ConnectRequest) requests.removeFirst();
            }
            if (requests.isEmpty()) {
                it2.remove();
            }
            if (connectRequest != null) {
                break;
            }
        }
        return connectRequest;
    }

    /**
     * Applies only to the next addRequest, which clears these values after use.
     */
    public final void setUploadData(Map formData, Map files, long total) {
        this.uploadFormData = formData;
        this.uploadFiles = files;
        this.uploadTotal = total;
    }

    public final void setSniffEnabled(boolean enabled) {
        this.sniffEnabled = enabled;
    }

    public final void onProxyChanged() {
        String defaultHost;
        // The system default proxy is read only when isNonWifiOrHighSdk holds; otherwise no proxy
        // is used.
        if (NetworkStateMonitor.getInstance().isNonWifiOrHighSdk()) {
            defaultHost = Proxy.getDefaultHost();
        } else {
            defaultHost = null;
        }
        if (defaultHost != null) {
            this.proxyHost = new HttpHost(defaultHost, Proxy.getDefaultPort(), "http");
        } else {
            this.proxyHost = null;
        }
        // Connections may route through the old proxy, so all are dropped. Requests already queued
        // keep the proxy they were created with.
        this.networkState.resetConnections();
        QQProxyParamConfig.reload();
        NetworkStateMonitor.getInstance().updateSystemProxy(this.proxyHost);
        HttpLog.log("Proxy.PROXY_CHANGE_ACTION mProxyHost:" + this.proxyHost);
    }
}
