/*
 * Background thread that expires pooled connections every 2 seconds while holding the manager's
 * lock. Each pass closes at most one expired host-cache entry and every expired entry at the head
 * of the idle list, counting the latter in pendingCount. After five consecutive passes that find
 * both pools empty, about 10 seconds, it clears manager.reaper and exits, so a worker starts a new
 * one after its next successful connect.
 */
package com.MelvaLor.Network;

import android.os.Process;
import android.os.SystemClock;

import java.util.Iterator;
import java.util.Map;

final class PreConnectReaper extends Thread {
    final PreConnectManager manager;

    PreConnectReaper(PreConnectManager mgr) {
        manager = mgr;
    }

    @Override
    public final void run() {
        int emptyChecks = 0;
        setName("PCMReaper");
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        while (true) {
            try {
                // An interrupt only shortens this sleep.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            synchronized (manager) {
                if (manager.hostCache.isEmpty() && manager.idleList.isEmpty()) {
                    emptyChecks++;
                    if (emptyChecks == 5) {
                        manager.reaper = null;
                        return;
                    }
                } else {
                    emptyChecks = 0;
                    boolean changed = false;
                    long now = SystemClock.elapsedRealtime();
                    Iterator i = manager.hostCache.entrySet().iterator();
                    while (i.hasNext()) {
                        Map.Entry me = (Map.Entry) i.next();
                        HostEntry ie = (HostEntry) me.getValue();
                        // expireTime is set only after a successful connect, so entries still
                        // connecting are skipped.
                        if (ie.connection != null && ie.expireTime > 0 && now > ie.expireTime) {
                            manager.hostCache.remove(me.getKey());
                            ie.connection.close();
                            ie.connection = null;
                            changed = true;
                            // Only one host-cache entry expires per pass, since removing through
                            // the map rather than the iterator ends this iteration.
                            break;
                        }
                    }
                    HostEntry lastStale = null;
                    i = manager.idleList.iterator();
                    while (i.hasNext()) {
                        HostEntry ie = (HostEntry) i.next();
                        // Counting stops at the first live or unconnected entry, so expired
                        // entries behind it wait for a later pass.
                        if (ie.connection == null || ie.expireTime <= 0 || now <= ie.expireTime) {
                            break;
                        }
                        manager.pendingCount++;
                        lastStale = ie;
                    }
                    if (lastStale != null) {
                        // Pops and closes every entry from the head through the last expired one.
                        while (true) {
                            HostEntry top = (HostEntry) manager.idleList.removeFirst();
                            top.connection.close();
                            top.connection = null;
                            if (top == lastStale) {
                                break;
                            }
                        }
                        // Freed slots can be refilled, so all workers are woken.
                        manager.wakeWorkers(true);
                        changed = true;
                    }
                    if (changed) {
                        manager.onCacheChanged();
                    }
                }
            }
        }
    }
}
