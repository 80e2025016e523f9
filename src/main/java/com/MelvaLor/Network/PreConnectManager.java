/*
 * Singleton that opens HTTP connections ahead of use and hands them out through takeConnection. It
 * keeps two pools: hostCache, keyed by target host and filled by addPreConnection or
 * addHostConnection, and idleList, holding connections to currentHost with no particular target.
 * updateMode reads the connection kind, switches to the matching policy, refreshes currentHost and
 * resizes the PreConnectWorker threads that do the connecting, while PreConnectReaper expires old
 * connections. Workers and the reaper lock this object while touching its fields, and workers wait
 * on its monitor until wakeWorkers signals new work.
 */
package com.MelvaLor.Network;

import android.os.SystemClock;

import com.MelvaLor.business.stat.core.record.MultiStatRecord;
import com.MelvaLor.business.stat.core.record.SingleStatRecord;
import com.MelvaLor.business.stat.core.StatType;
import com.MelvaLor.utils.NetMediaUtils;
import com.MelvaLor.webkit.WebSettings;
import com.MelvaLor.webkit.utils.LevelLogWriter;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import org.apache.http.HttpHost;

public final class PreConnectManager {

    /**
     * Idle-list limit workers use when currentHost is the policy host; it drops to 2 once
     * pendingCount reaches this value.
     */
    static final int CONNECTING_CAP = 4;
    /**
     * hostCache holds at most this many targets; addHostConnection evicts the earliest inserted
     * one to make room.
     */
    private static final int KB_CACHE_MAX = 5;
    /**
     * Milliseconds a host-cache connection stays usable when the fast path is off; idle-list
     * connections get TTLB_TIME_BASE instead.
     */
    static final int CONN_TIME_BASE = 30000;
    static final int TTLB_TIME_BASE = 120000;
    private static final int TUNER_TIME_MAX = 300;
    /**
     * Consecutive idle-slot connect failures after which workers stop opening slots, until
     * refreshState or a successful slot resets failCount.
     */
    static final int FAIL_CAP = 3;
    private static final int STAT_BATCH = 20;
    private static final String URL_SCHEME_HTTP = "http://";
    private static PreConnectManager sInstance = new PreConnectManager();
    int failCount;
    private int statReportCount = 0;
    private MultiStatRecord statEvent = new MultiStatRecord(StatType.CORE_STAT, "netpc", "evt", "ct", "src");
    /**
     * Code reported as ct for host-cache connections; runConnect compares its timeout argument
     * with it to set priority 3.
     */
    int connectTimeout;
    /**
     * Code reported as ct for idle-list connections, set by updateNewConnTimeout; a match in
     * runConnect sets priority 1.
     */
    int newConnTimeout;
    RequestQueue statusListener;
    /**
     * Current connection kind; it indexes policies, so it must lie in 0 to 3.
     */
    private int networkMode;
    /**
     * False until the first updateMode finishes; before that addHostConnection skips its mode
     * checks and refreshState clears hostCache only when a proxy is reported.
     */
    private boolean initialized = false;
    /**
     * Set by wakeWorkers and consumed by a worker's run loop, so a wake that arrives while no
     * worker is waiting still skips the next wait.
     */
    boolean wakePending = false;
    boolean enabled = true;
    private LinkedList workers = new LinkedList();
    /**
     * Grows by one for each idle connection the reaper expires, and resets to 0 when an idle
     * connection is taken or connecting is re-enabled; once it reaches a worker's limit, the
     * idle-list limit is lowered.
     */
    int pendingCount = 0;
    private boolean preconnectEnabled = WebSettings.getInstance().getWapPreconnecSwitch();
    private int wapInitTimeout = WebSettings.getInstance().getWapPreconnecInitTO() * 1000;
    private int extendedTimeout = wapInitTimeout + 5000;
    NetworkStateProvider listener;
    HostConfig currentPolicy;
    /**
     * True when currentHost is the current policy's configured host, false when it came from the
     * monitor's proxy.
     */
    boolean viaProxy;
    HostConfig[] policies = new HostConfig[4];
    HttpHost currentHost;
    /**
     * Insertion-ordered, so reads do not reorder it and the first entry is always the earliest
     * added.
     */
    LinkedHashMap hostCache;
    /**
     * Entries are appended at the tail; the reaper expires from the head and takeConnection serves
     * from the head.
     */
    LinkedList idleList;
    /**
     * Started by a worker after a successful connect and set back to null by the reaper itself
     * when it exits.
     */
    PreConnectReaper reaper;

    public static PreConnectManager getInstance() {
        return sInstance;
    }

    private PreConnectManager() {
        hostCache = new LinkedHashMap();
        idleList = new LinkedList();
        reaper = null;
        policies[0] = new DirectConnectPolicy(this);
        policies[1] = new HostConfig();
        // Slot 2 reuses the shared FixedPriority instance and overwrites its host; parseHost
        // leaves the host null for a missing or unparsable address.
        HostConfig foxyProxy = FixedPriority.getInstance();
        foxyProxy.host = parseHost(WebSettings.getInstance().getFoxyServerAddress());
        policies[2] = foxyProxy;
        FoxyConnectPolicy cutNet = new FoxyConnectPolicy(this);
        cutNet.host = parseHost(WebSettings.getInstance().getWifiFoxyServerAddress());
        policies[3] = cutNet;
        // Starts in mode 0 with no workers; workers start only on a mode change, so a first
        // updateMode that stays in mode 0 starts none.
        networkMode = 0;
        currentPolicy = policies[0];
    }

    /**
     * The policy switch, refreshState and fast-path check run on every call, but workers are
     * resized only when the mode changes.
     */
    public final synchronized void updateMode() {
        NetworkStateMonitor ns = NetworkStateMonitor.getInstance();
        int prevMode = networkMode;
        networkMode = ns.getConnectionKind();
        currentPolicy = policies[networkMode];
        refreshState();
        if (networkMode != prevMode) {
            int alive = workers.size();
            int wanted = currentPolicy.getDefaultType();
            if (alive < wanted) {
                for (int i = 0; i < wanted - alive; ++i) {
                    // New workers take indexes after the survivors; for example 0 alive and 2
                    // wanted starts workers 0 and 1.
                    PreConnectWorker pcm = new PreConnectWorker(this, alive + i);
                    pcm.start();
                    workers.addLast(pcm);
                }
            } else if (alive > wanted) {
                for (int i = 0; i < alive - wanted; ++i) {
                    ((PreConnectWorker) workers.remove()).shutdown();
                }
            }
        }
        updateFastPath();
        // Set last so the first refreshState call still sees it false.
        if (!initialized) {
            initialized = true;
        }
    }

    private synchronized void refreshState() {
        failCount = 0;
        if (networkMode == 2 || networkMode == 3) {
            HttpHost proxy = NetworkStateMonitor.getInstance().getProxy();
            // Without a proxy, selectHost tries the policy host and falls back to the monitor's
            // proxy only when the policy has none.
            if (proxy == null) {
                if (currentHost != null) {
                    clearIdleList();
                }
                selectHost(true);
            } else {
                // With a proxy: a host already on the policy host, or on a different proxy, loses
                // its idle connections and switches to the proxy; an unchanged proxy keeps them.
                if (currentHost == null) {
                    selectHost(false);
                } else if (viaProxy) {
                    clearIdleList();
                    selectHost(false);
                } else if (!currentHost.equals(proxy)) {
                    clearIdleList();
                    selectHost(false);
                }
            }
            // hostCache survives only the first call made without a proxy, so targets queued
            // before initialization are kept.
            if (initialized || proxy != null) {
                clearHostCache();
            }
            // Connection-type codes reported as "ct" in the stat records
            if (networkMode == 2) {
                connectTimeout = 110;
            } else {
                connectTimeout = 210;
            }
            updateNewConnTimeout();
        } else {
            currentHost = null;
            connectTimeout = 10;
            clearHostCache();
            clearIdleList();
        }
    }

    public final synchronized void setPolicyHost(int netClass, String host) {
        if (netClass == 2 || netClass == 3) {
            HttpHost newHost = parseHost(host);
            if (newHost != null) {
                // Read from the active policy, which is the same object as policies[netClass] in
                // the only case where oldHost is compared.
                HttpHost oldHost = currentPolicy.host;
                policies[netClass].host = newHost;
                if (netClass == networkMode) {
                    if (currentHost == null) {
                        // The host moves to the new address only when none is set or it was
                        // already on the policy host; a proxy host is left alone.
                        selectHost(true);
                    } else if (viaProxy && !newHost.equals(oldHost)) {
                        clearIdleList();
                        selectHost(true);
                    }
                    updateNewConnTimeout();
                }
            }
        }
    }

    /**
     * Example: mode 2 on the policy host gives 130; mode 3 on the proxy gives 220.
     */
    private void updateNewConnTimeout() {
        if (networkMode == 2) {
            if (viaProxy) {
                newConnTimeout = 130;
            } else {
                newConnTimeout = 120;
            }
        } else if (viaProxy) {
            newConnTimeout = 230;
        } else {
            newConnTimeout = 220;
        }
    }

    public final synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            // Re-enabling clears pendingCount, so idle limits go back up, and wakes every worker
            // to resume.
            pendingCount = 0;
            wakeWorkers(true);
        }
    }

    public final synchronized void setPreconnectEnabled(boolean enable) {
        preconnectEnabled = enable;
        wapInitTimeout = WebSettings.getInstance().getWapPreconnecInitTO() * 1000;
        updateFastPath();
    }

    public final synchronized boolean isFastPathActive() {
        return fastPathActive;
    }

    private void clearHostCache() {
        for (Iterator i = hostCache.entrySet().iterator(); i.hasNext();) {
            HostEntry ie = (HostEntry) ((Map.Entry) i.next()).getValue();
            if (ie.connection != null) {
                ie.connection.close();
            }
        }
        hostCache.clear();
    }

    private void clearIdleList() {
        // Nulling currentHost stops workers from opening idle slots until selectHost picks a host
        // again.
        currentHost = null;
        for (Iterator i = idleList.iterator(); i.hasNext();) {
            HostEntry ie = (HostEntry) i.next();
            if (ie.connection != null) {
                ie.connection.close();
            }
        }
        idleList.clear();
    }

    private void selectHost(boolean usePolicy) {
        if (usePolicy && currentPolicy.host != null) {
            currentHost = currentPolicy.host;
            viaProxy = true;
        } else {
            currentHost = NetworkStateMonitor.getInstance().getProxy();
            viaProxy = false;
        }
        if (currentHost != null) {
            wakeWorkers(true);
        }
    }

    private static HttpHost parseHost(String url) {
        HttpHost host = null;
        if (url != null) {
            try {
                String lower = url.toLowerCase();
                if (!lower.startsWith(URL_SCHEME_HTTP)) {
                    url = URL_SCHEME_HTTP + url;
                }
                URL u = new URL(url);
                int port = u.getPort();
                if (port == -1) {
                    port = u.getDefaultPort();
                }
                host = new HttpHost(u.getHost(), port);
            } catch (Exception e) {
            }
        }
        return host;
    }

    public final synchronized void setStatusListener(RequestQueue queue) {
        if (statusListener == null) {
            statusListener = queue;
        }
    }

    public final synchronized void setListener(NetworkStateProvider provider) {
        if (listener == null) {
            listener = provider;
        }
    }

    public final synchronized int addPreConnection(String uri, int expireSecond) {
        int connectionId = 0;
        if (uri.length() != 0) {
            if (WebSettings.getInstance().isOffnetEnable() && WebSettings.getInstance().isOffnetOn()) {
                LevelLogWriter.logMessage("background cutnet addPreConnection return");
                return connectionId;
            }
            URL url = null;
            try {
                url = new URL(uri);
            } catch (MalformedURLException e) {
            }
            if (url == null) {
                try {
                    url = new URL(URL_SCHEME_HTTP + uri);
                } catch (MalformedURLException e) {
                    return connectionId;
                }
            } else {
                String protocol = url.getProtocol();
                if (!protocol.equals("http")) {
                    return connectionId;
                }
            }
            int port = url.getPort();
            if (port < 0) {
                port = url.getDefaultPort();
            }
            // expireSecond is stored as the entry's source and reported as src; the actual expiry
            // is set by runConnect.
            connectionId = addHostConnection(new HttpHost(url.getHost(), port), expireSecond);
        }
        return connectionId;
    }

    public final synchronized int addHostConnection(HttpHost target, int expireSecond) {
        if (target == null) {
            return 0;
        }
        if (NetMediaUtils.isExcludedHost(target.getHostName())) {
            return 0;
        }
        HostConfig policy = currentPolicy;
        // After initialization, mode 0 never preconnects, and modes 2 and 3 do so only with no
        // current host or when on the policy host; other modes proceed.
        if (initialized) {
            switch (networkMode) {
                case 0:
                    return 0;
                case 2:
                case 3:
                    if (currentHost == null || viaProxy) {
                        break;
                    } else {
                        return 0;
                    }
                default:
                    break;
            }
        }
        // A target already queued returns its existing id without adding a second entry.
        HostEntry entry = (HostEntry) hostCache.get(target);
        if (entry != null) {
            return entry.id;
        }
        int hostCount = hostCache.size();
        // When full, the earliest inserted entry is dropped and its connection, if any, closed.
        if (hostCount == KB_CACHE_MAX) {
            Map.Entry victim = (Map.Entry) hostCache.entrySet()
                    .iterator().next();
            Connection conn = ((HostEntry) victim.getValue()).connection;
            hostCache.remove(victim.getKey());
            if (conn != null) {
                conn.close();
            }
            onCacheChanged();
        }
        // The connection stays null so connectPendingHost can claim it; one worker is woken for
        // it.
        entry = new HostEntry(expireSecond);
        hostCache.put(target, entry);
        onCacheChanged();
        wakeWorkers(false);
        return entry.id;
    }

    /**
     * Drops a queued target that no worker has claimed yet and reports event 3; claimed, unknown
     * and negative ids are left alone.
     */
    public final synchronized void discardEntry(int id) {
        if (id < 0) {
            return;
        }
        Iterator i = hostCache.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry me = (Map.Entry) i.next();
            HostEntry ie = (HostEntry) me.getValue();
            if (ie.id == id) {
                if (ie.connection == null) {
                    hostCache.remove(me.getKey());
                    reportStat(ie, connectTimeout, 3);
                }
                break;
            }
        }
    }

    final synchronized void wakeWorkers(boolean notifyAll) {
        // Set before notifying so a worker that is busy connecting sees it later and does not
        // wait.
        wakePending = true;
        if (notifyAll) {
            notifyAll();
        } else {
            notify();
        }
    }

    final synchronized void onCacheChanged() {
    }

    final synchronized Connection takeConnection(HttpHost target) {
        if (networkMode == 0) {
            return null;
        }
        // Removed even when unusable, so a dead or still-connecting entry leaves the cache on this
        // call.
        HostEntry entry = (HostEntry) hostCache.remove(target);
        if (entry != null &&
                entry.connection != null && entry.connection.httpConnection != null &&
                entry.connection.httpConnection.isOpen() && !entry.connection.isStale()) {
            reportStat(entry, connectTimeout, 2);
            return entry.connection;
        }
        // Idle connections all lead to currentHost, so only that target can use them.
        if (target.equals(currentHost) && !idleList.isEmpty()) {
            entry = (HostEntry) idleList.getFirst();
            tuneConcurrency(idleList.size());
            // Only the head is checked; an unusable head stays for the reaper and null is
            // returned.
            if (entry.connection != null &&
                    entry.connection.httpConnection != null &&
                    entry.connection.httpConnection.isOpen() && !entry.connection.isStale()) {
                entry.connection.lastUsedTime = SystemClock.elapsedRealtime();
                entry.connection.setIdleCount(idleList.size());
                idleList.removeFirst();
                // A taken slot resets pendingCount and wakes one worker to refill it.
                pendingCount = 0;
                wakeWorkers(false);
                reportStat(entry, newConnTimeout, 2);
                return entry.connection;
            }
        }
        return null;
    }

    /**
     * evt codes as passed by callers: 0 connected, 1 failed, 2 handed out, 3 discarded. The
     * twentieth record since the last flush triggers a flush and resets the count.
     */
    final synchronized void reportStat(HostEntry entry, int ct, int evt) {
        MultiStatRecord mr = statEvent;
        SingleStatRecord sr = MultiStatRecord.newSingleRecord();
        sr.putCounter("evt", evt);
        sr.putCounter("ct", ct);
        sr.putCounter("src", entry.source);
        sr.putCounter("num", 1);
        statEvent.addRecord(sr);
        if (++statReportCount >= STAT_BATCH) {
            statEvent.flush();
            statReportCount = 0;
        }
    }

    //============================================================
    // Fast-path tuning
    //============================================================

    private final int baseTimeout = CONN_TIME_BASE;
    private boolean fastPathActive = false;
    private final int maxPending = TUNER_TIME_MAX;
    private final int maxFailures = FAIL_CAP;
    /**
     * Milliseconds added to now for a new connection's expiry while the fast path is on; field
     * initializers run in order, so wapInitTimeout is already set here.
     */
    int currentTimeout = wapInitTimeout;
    private int fastRetry;

    /**
     * True only in mode 2 when currentHost's name contains one of the two literal addresses; on
     * such a host workers open idle slots only while the fast path is on.
     */
    final synchronized boolean isCutnetHost() {
        return networkMode == 2
                && currentHost != null && (currentHost.getHostName().contains("10.0.0.172") || currentHost.getHostName().contains("10.0.0.200"));
    }

    private synchronized void updateFastPath() {
        if (preconnectEnabled && isCutnetHost()) {
            enableFastPath();
        } else {
            disableFastPath();
        }
    }

    private synchronized void enableFastPath() {
        fastPathActive = true;
        currentTimeout = wapInitTimeout;
        fastRetry = 0;
    }

    private synchronized void disableFastPath() {
        fastPathActive = false;
    }

    final synchronized void resetTuner() {
        if (isFastPathActive()) {
            WapPrelinkStat.getInstance().recordConnectTimeout();
        }
    }

    private synchronized void tuneConcurrency(int metric) {
        if (isFastPathActive()) {
            WapPrelinkStat.getInstance().recordGetTimeout(metric);
        }
    }

    public final synchronized void onNetworkSample(long timestamp, long sequence) {
        if (isFastPathActive()) {
            WapPrelinkStat.getInstance().recordSendStatus((int) timestamp, (int) sequence);
        }
    }

    /**
     * On the fast path, every pooled connection is dropped first. Only stalls no longer than
     * currentTimeout are recorded, and such a stall with totalTime above extendedTimeout turns the
     * fast path off. Example: an init setting of 10 gives 10000 and 15000, so a stall of 8000 with
     * total 16000 is recorded and ends the fast path.
     */
    public final synchronized void onNetworkStall(long stallDuration, long totalTime) {
        if (isFastPathActive()) {
            clearHostCache();
            clearIdleList();
            if (stallDuration <= currentTimeout) {
                WapPrelinkStat ps = WapPrelinkStat.getInstance();
                ps.recordFetchStatus(currentTimeout, (int) stallDuration, (int) totalTime);
                if (totalTime > extendedTimeout) {
                    disableFastPath();
                }
            }
        }
    }
}
