/*
 * Connector thread: while the manager is enabled it first opens a connection for an unclaimed
 * host-cache target, otherwise adds a slot to the idle list for currentHost within the current
 * limits, and when neither applies it waits on the manager's monitor unless wakePending is already
 * set. Targets and slots are claimed under the manager lock by attaching currentTask to the entry,
 * so other workers skip them, and the blocking connect runs outside that lock. runConnect then
 * sets the expiry and priority, starts the reaper if needed, and reports the outcome.
 */
package com.MelvaLor.Network;

import android.os.Process;
import android.os.SystemClock;

import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpHost;

final class PreConnectWorker extends Thread {
    final PreConnectManager manager;
    private volatile boolean running = true;
    DirectConnection currentTask = null;
    private int index;

    PreConnectWorker(PreConnectManager mgr, int id) {
        manager = mgr;
        index = id;
    }

    /**
     * Synchronized on the worker, like the clearing of currentTask in runConnect, so it closes a
     * connection only while one is in flight; the loop ends at its next check of running.
     */
    final synchronized void shutdown() {
        running = false;
        if (currentTask != null) {
            currentTask.close();
        }
    }

    private boolean connectPendingHost() {
        HttpHost target = null;
        HostEntry entry = null;
        synchronized (manager) {
            Iterator i = manager.hostCache.entrySet().iterator();
            while (i.hasNext()) {
                Map.Entry me = (Map.Entry) i.next();
                entry = (HostEntry) me.getValue();
                if (entry.connection == null) {
                    target = (HttpHost) me.getKey();
                    currentTask = new DirectConnection(target, manager.listener, manager.statusListener);
                    entry.connection = currentTask;
                    break;
                }
            }
        }
        // currentTask serves as the found flag; runConnect clears it after every attempt, so it is
        // null here unless a target was claimed.
        if (currentTask == null) {
            return false;
        }
        runConnect(target, entry, manager.connectTimeout);
        return true;
    }

    private boolean connectNewSlot() {
        HostEntry entry = null;
        synchronized (manager) {
            if (manager.currentHost != null && manager.failCount < PreConnectManager.FAIL_CAP) {
                int limit;
                // Example on the policy host: the limit is 4, but with pendingCount at 4 or more
                // it is 2, so three idle connections already block a new one.
                if (manager.viaProxy) {
                    limit = PreConnectManager.CONNECTING_CAP;
                    if (manager.pendingCount >= PreConnectManager.CONNECTING_CAP) {
                        limit = 2;
                    }
                } else {
                    limit = manager.currentPolicy.getTypeFor(false);
                    if (manager.pendingCount >= limit) {
                        limit = manager.currentPolicy.getTypeFor(true);
                    }
                }
                if (manager.idleList.size() >= limit) {
                    return false;
                }
                // On a host matched by isCutnetHost, slots open only while the fast path is on.
                if (manager.isCutnetHost() &&
                        !manager.isFastPathActive()) {
                    return false;
                }
                entry = new HostEntry(0);
                // Appended before connecting so the slot counts toward the limit for other
                // workers; its source is 0.
                manager.idleList.add(entry);
                currentTask = new DirectConnection(manager.currentHost,
                        manager.listener, manager.statusListener);
                entry.connection = currentTask;
            } else {
                return false;
            }
        }
        runConnect(null, entry, manager.newConnTimeout);
        return true;
    }

    private boolean runConnect(HttpHost target, HostEntry entry, int timeout) {
        boolean success = false;
        int errCount = 0;
        ConnectRequest cr = new ConnectRequest(target);
        // Blocks without the manager lock so other workers and callers can proceed; the entry is
        // already claimed.
        success = currentTask.openConnection2(cr);
        if (success) {
            synchronized (manager) {
                long deadline;
                if (manager.isFastPathActive()) {
                    deadline = SystemClock.elapsedRealtime() + manager.currentTimeout;
                } else {
                    long now = SystemClock.elapsedRealtime();
                    int wait = target == null ? PreConnectManager.TTLB_TIME_BASE : PreConnectManager.CONN_TIME_BASE;
                    deadline = now + wait;
                }
                entry.expireTime = deadline;
                // Priority follows which ct code the caller passed: 1 for the idle code, otherwise
                // 3 for the host code; if the codes changed while connecting, neither may match.
                if (manager.newConnTimeout == timeout) {
                    entry.connection.priority = 1;
                } else {
                    if (manager.connectTimeout == timeout) {
                        entry.connection.priority = 3;
                    }
                }
                manager.resetTuner();
                if (manager.reaper == null) {
                    manager.reaper = new PreConnectReaper(manager);
                    manager.reaper.start();
                }
                // Only an idle-slot success resets the failure streak.
                if (target == null) {
                    manager.failCount = 0;
                }
            }
        } else {
            synchronized (manager) {
                if (target != null) {
                    manager.hostCache.remove(target);
                } else {
                    manager.idleList.remove(entry);
                    // Host-cache failures are dropped without counting toward FAIL_CAP.
                    manager.failCount++;
                }
                errCount = 1;
            }
        }
        // evt is 0 on success and 1 on failure.
        manager.reportStat(entry, timeout, errCount);
        synchronized (this) {
            currentTask = null;
        }
        return success;
    }

    @Override
    public final void run() {
        setName("PCMConnector[" + index + "]");
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        while (running) {
            if (manager.enabled && (connectPendingHost() || connectNewSlot())) {
                continue;
            }
            synchronized (manager) {
                // Consuming the flag lets a wake that came while this worker was connecting skip
                // the wait; an interrupt just restarts the loop.
                if (manager.wakePending) {
                    manager.wakePending = false;
                } else {
                    try {
                        manager.wait();
                    } catch (InterruptedException e) {
                    }
                }
            }
        }
    }
}
