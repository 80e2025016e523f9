/*
 * Owns the pool of NetworkWorker threads and the shared host connection cache for one
 * RequestQueue. It also reads the active network to set the proxy, the APN name and a network
 * type. The constructor only creates the workers. startThreads starts them and then runs
 * updateNetworkState, which resizes the pool through adjustThreadCount to a size chosen from the
 * network type and subtype. Workers report through onBusyChanged, where the busy count is compared
 * with the pool size to pause or resume the heartbeat. The threads list guards the pool, lock
 * guards busyCount, and updateNetworkState is synchronized on this object.
 */
package com.MelvaLor.Network;

import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.MelvaLor.Network.websocket.WebSocketProxy;
import com.MelvaLor.webkit.utils.LevelLogWriter;

import java.util.LinkedList;
import java.util.ListIterator;

import org.apache.http.HttpHost;

final class NetworkState implements NetworkStateProvider {
    HostConnectionPool connectionCache;
    /**
     * Requests waiting in the owner's queues; RequestQueue raises and lowers it on every add and
     * removal.
     */
    int pendingCount;
    final RequestQueue owner;
    /**
     * Workers currently busy, changed only under lock by onBusyChanged.
     */
    private int busyCount = 0;
    private final Object lock = new Object();
    /**
     * Copy of threads.size() taken after every pool change, so onBusyChanged can compare against
     * it.
     */
    private int threadCount = 0;
    /**
     * Set when the heartbeat is paused, so that a resume only ever follows a pause.
     */
    private boolean idleNotified = false;
    private JNetworkManager networkManager = null;
    /**
     * Text returned by getStateInfo; it is replaced on each update, including when no network is
     * active.
     */
    private String stateDescription = "NetworkState --> WifiState=false;DefProxy=null;APN=unknown;UsedProxy=null;";
    private LinkedList threads;

    /**
     * Creates i workers in index order. They are started only by startThreads, while workers added
     * later by adjustThreadCount are started at once.
     */
    NetworkState(RequestQueue requestQueue, int i) {
        this.owner = requestQueue;
        this.connectionCache = new HostConnectionPool();
        this.threads = new LinkedList();
        synchronized (this.threads) {
            for (int i2 = 0; i2 < i; i2++) {
                this.threads.addLast(new NetworkWorker(requestQueue.context, i2, this, requestQueue));
            }
            this.threadCount = this.threads.size();
        }
        this.networkManager = new JNetworkManager(requestQueue.context);
    }

    /**
     * Grows or shrinks the pool to a target set by the profile: 3 gives 9, 2 gives 7, 1 or 0 gives
     * 5, 4 gives 2, and any other value leaves the pool as it is. For example, with 5 workers and
     * profile 4, i is 2 - 5 = -3, so the last three workers are removed and told to quit.
     */
    private void adjustThreadCount(int networkType) {
        int i;
        synchronized (this.threads) {
            // An empty pool is never grown; only threadCount is synced.
            if (this.threads.size() <= 0) {
                this.threadCount = this.threads.size();
                return;
            }
            int size = this.threads.size();
            if (networkType == 3) {
                i = 9 - size;
            } else if (networkType == 2) {
                i = 7 - size;
            } else if (networkType == 1 || networkType == 0) {
                i = 5 - size;
            } else if (networkType == 4) {
                i = 2 - size;
            } else {
                i = 0;
            }
            while (i > 0) {
                size = i - 1;
                // A new worker's index is the current size, so indexes keep following list
                // position as long as shrinking takes from the tail.
                NetworkWorker networkWorker = new NetworkWorker(this.owner.context, this.threads.size(), this, this.owner);
                networkWorker.start();
                this.threads.addLast(networkWorker);
                i = size;
            }
            while (i < 0) {
                size = i + 1;
                ((NetworkWorker) this.threads.removeLast()).quit();
                i = size;
            }
            this.threadCount = this.threads.size();
        }
    }

    final void startThreads() {
        synchronized (this.threads) {
            ListIterator listIterator = this.threads.listIterator(0);
            while (listIterator.hasNext()) {
                ((NetworkWorker) listIterator.next()).start();
            }
        }
        // Runs after start so the pool is resized for the current network right away.
        updateNetworkState();
    }

    final void stopThreads() {
        synchronized (this.threads) {
            ListIterator listIterator = this.threads.listIterator(0);
            while (listIterator.hasNext()) {
                ((NetworkWorker) listIterator.next()).quit();
            }
        }
    }

    @Override
    public final boolean isAvailable() {
        return this.owner.networkAvailable;
    }

    @Override
    public final void refreshNetwork() {
        // Open connections are dropped before the new state is read, so no request reuses a socket
        // from the previous network.
        resetConnections();
        updateNetworkState();
        DnsStat.getInstance().onNetWorkChange();
        NetworkStat.getInstance().refreshConfig();
    }

    /**
     * Returns true only when a context exists and an active network is reported. It updates
     * availability, proxy, APN name, network type, DNS server choice, WebSocket proxy and pool
     * size.
     */
    private synchronized boolean updateNetworkState() {
        boolean z = false;
        if (this.owner.context != null) {
            NetworkInfo activeNetworkInfo = NetworkStateMonitor.getInstance().getActiveNetworkInfo();
            // No active network: the queue is marked unavailable, the network type is set to 0,
            // and the pool is left as it is.
            if (activeNetworkInfo == null) {
                this.stateDescription = "NetworkState --> WifiState=false;DefProxy=" + String.valueOf(this.owner.proxyHost) + ";APN=unknown;UsedProxy=null;";
                this.owner.networkAvailable = false;
                this.networkManager.setNetworkType(0);
                NetworkStateMonitor.getInstance().setNetworkAvailable(false);
            } else {
                // This also resets all connections and reloads the proxy host used below.
                this.owner.onProxyChanged();
                this.owner.networkAvailable = activeNetworkInfo.isAvailable();
                NetworkStateMonitor.getInstance().setNetworkAvailable(this.owner.networkAvailable);
                int type = activeNetworkInfo.getType();
                String apnName = "unknown";
                String extraInfo;
                if (activeNetworkInfo.getExtraInfo() != null) {
                    apnName = activeNetworkInfo.getExtraInfo().toLowerCase();
                    extraInfo = apnName;
                } else {
                    extraInfo = "unknown";
                }
                String[] knownApns = {"cmwap", "cmnet", "uniwap", "uninet", "3gwap", "3gnet", "ctwap", "ctnet"};
                boolean isWifi;
                int networkType;
                // Type 0 is ConnectivityManager.TYPE_MOBILE and type 1 is TYPE_WIFI.
                if (type == 0) {
                    // The first listed APN contained in the lowercased extra info wins. For
                    // example, "cmwap:gsm" becomes "cmwap".
                    for (String knownApn : knownApns) {
                        if (extraInfo.contains(knownApn)) {
                            apnName = knownApn;
                            break;
                        }
                    }
                    // A mobile proxy host containing either address gives network type 2 and
                    // server mode 0; any other mobile setup gives type 1 and mode 1.
                    if (this.owner.proxyHost != null && (this.owner.proxyHost.getHostName().contains("10.0.0.172")
                            || this.owner.proxyHost.getHostName().contains("10.0.0.200"))) {
                        UcDnsManager.serverMode = 0;
                        isWifi = false;
                        networkType = 2;
                    } else {
                        UcDnsManager.serverMode = 1;
                        isWifi = false;
                        networkType = 1;
                    }
                } else if (type == 1) {
                    apnName = "wifi";
                    UcDnsManager.serverMode = 2;
                    isWifi = true;
                    networkType = 3;
                } else {
                    isWifi = false;
                    networkType = 0;
                }
                // BSSID on wifi, SIM operator otherwise
                String networkId;
                if (this.owner.context != null) {
                    if (isWifi) {
                        networkId = "unknown";
                        // Any exception from WifiManager leaves the id as "unknown".
                        try {
                            WifiInfo connectionInfo = ((WifiManager) this.owner.context.getSystemService("wifi")).getConnectionInfo();
                            if (connectionInfo != null) {
                                networkId = connectionInfo.getBSSID();
                            } else {
                                networkId = "unknown";
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        TelephonyManager telephonyManager = (TelephonyManager) this.owner.context.getSystemService("phone");
                        if (telephonyManager != null) {
                            networkId = telephonyManager.getSimOperator();
                        } else {
                            networkId = "unknown";
                        }
                    }
                } else {
                    networkId = "unknown";
                }
                if (networkId == null) {
                    networkId = "unknown";
                }
                NetworkStateMonitor.getInstance().onNetworkStateChanged(activeNetworkInfo.getType(), activeNetworkInfo.getSubtype(), networkId);
                NetworkStateMonitor.getInstance().setDnsServer(apnName);
                // The APN name replaces the BSSID or SIM operator unless it is "unknown" on a
                // non-wifi network; in that case the SIM operator string is passed on.
                if (!apnName.equals("unknown") || isWifi) {
                    networkId = apnName;
                }
                LevelLogWriter.logMessage("set apn name=" + networkId);
                this.networkManager.setApnName(networkId);
                this.networkManager.setNetworkType(networkType);
                if (this.owner.proxyHost == null) {
                    WebSocketProxy.setProxy(null, -1);
                } else {
                    WebSocketProxy.setProxy(this.owner.proxyHost.getHostName(), this.owner.proxyHost.getPort());
                }
                int subtype = activeNetworkInfo.getSubtype();
                int threadProfile;
                // Mobile subtypes 1, 2, 4, 7 and 11 are the TelephonyManager GPRS, EDGE, CDMA,
                // 1xRTT and iDEN types. They get profile 4 (2 workers) when the SIM operator
                // starts with one of the listed codes, and profile 1 (5 workers) otherwise. Wifi
                // gets profile 2 (7 workers) and every other case profile 3 (9 workers).
                if (type == 0 && (subtype == 1 || subtype == 2 || subtype == 4 || subtype == 7 || subtype == 11)) {
                    String simOperator = NetworkStateMonitor.getInstance().getSimOperator();
                    threadProfile = simOperator != null && (simOperator.startsWith("404") || simOperator.startsWith("405")
                            || simOperator.startsWith("510") || simOperator.startsWith("452")) ? 4 : 1;
                } else {
                    threadProfile = type == 1 ? 2 : 3;
                }
                // owner.networkState is this same object, because the queue assigns it before
                // startThreads runs.
                this.owner.networkState.adjustThreadCount(threadProfile);
                // Strip surrounding quotes from the APN name
                if (extraInfo.length() > 0) {
                    // The APN shown in the description loses a leading quote and everything from
                    // the matching closing quote on. For example, "'cmnet'" becomes cmnet.
                    char quote = extraInfo.charAt(0);
                    if (quote == '\'' || quote == '"') {
                        extraInfo = extraInfo.substring(1);
                        int indexOf = extraInfo.indexOf(quote);
                        if (indexOf >= 0) {
                            extraInfo = extraInfo.substring(0, indexOf);
                        }
                    }
                }
                this.stateDescription = "NetworkState --> WifiState=" + isWifi + ";DefProxy=" + String.valueOf(this.owner.proxyHost) + ";APN=" + extraInfo
                        + ";UsedProxy=" + String.valueOf(this.owner.proxyHost) + ";";
                HttpLog.log("onConnectionStateChange: " + this.stateDescription);
                z = true;
            }
        }
        return z;
    }

    @Override
    public final HttpHost getProxy() {
        return this.owner.proxyHost;
    }

    /**
     * Disconnects every worker's current connection, then empties the cache, so later
     * getConnection calls build new connections.
     */
    final void resetConnections() {
        synchronized (this.threads) {
            ListIterator listIterator = this.threads.listIterator(0);
            while (listIterator.hasNext()) {
                Connection connection = ((NetworkWorker) listIterator.next()).connection;
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        if (this.connectionCache != null) {
            this.connectionCache.clear();
        }
    }

    @Override
    public final Connection getConnection(HttpHost httpHost) {
        // A cache miss creates a new connection without caching it; it enters the cache only
        // through putConnection.
        Connection connection = this.connectionCache.get(httpHost);
        if (connection == null) {
            return Connection.create(httpHost, this, this.owner);
        }
        return connection;
    }

    @Override
    public final boolean putConnection(HttpHost httpHost, Connection connection) {
        return this.connectionCache.put(httpHost, connection);
    }

    @Override
    public final String getStateInfo() {
        return this.stateDescription;
    }

    /**
     * When a worker goes idle and leaves exactly one worker fewer busy than the pool size, the
     * heartbeat pauses. It resumes once all workers are busy again after such a pause. With 5
     * workers, busy dropping from 5 to 4 pauses it, and rising back to 5 resumes it.
     */
    @Override
    public final void onBusyChanged(boolean z) {
        synchronized (this.lock) {
            if (z) {
                this.busyCount++;
            } else {
                this.busyCount--;
            }
            if (!z && this.busyCount == this.threadCount - 1) {
                this.idleNotified = true;
                NetworkHeartBeat.getInstance().pause();
            }
            if (this.busyCount == this.threadCount && this.idleNotified) {
                this.idleNotified = false;
                NetworkHeartBeat.getInstance().resume();
            }
        }
    }

    /**
     * The size of the worker pool, which follows the network's speed: 2 on slow 2G, up to 9.
     */
    final int getStateLevel() {
        synchronized (this.threads) {
            return this.threadCount;
        }
    }

    /**
     * Read under the same lock onBusyChanged writes with.
     */
    public final int getBusyCount() {
        int i;
        synchronized (this.lock) {
            i = this.busyCount;
        }
        return i;
    }
}
