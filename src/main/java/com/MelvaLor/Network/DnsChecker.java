/*
 * Keeps cached addresses fresh in DnsCache by resolving hosts on a dedicated looper thread.
 * Callers only post messages through the handler. Pending hosts are resolved as they are drained,
 * and an LRU list of up to 30 hosts is re-resolved in rotation, when enabled, at most once per
 * timeout. The host lists are created and modified on that thread through DnsCheckingHandler.
 */
package com.MelvaLor.Network;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.MelvaLor.webkit.utils.LevelLogWriter;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.LinkedList;
import java.util.List;

public final class DnsChecker {
	Thread thread;
	volatile Handler handler;
	Looper looper;
	boolean enabled;
	int lruTimeout;
	int lruCapacity;
	LinkedList lruHosts;
	List pendingHosts;
	long lastCheckTime;
	Object lock;
	static DnsChecker instance;

	DnsChecker() {
		// 1800000 ms is 30 minutes between LRU refresh passes.
		lruTimeout = 1800000;
		lruCapacity = 30;
		LevelLogWriter.logMessage("DNS check DNSCheckingThread create");
		lock = new Object();
		thread = new DnsCheckingThread(this);
		thread.start();
		// Spins until DnsCheckingThread has built its looper and assigned the volatile handler, so
		// checkPending and insertPending can use it right after construction.
		while (handler == null) {
			Thread.yield();
		}
	}

	public static DnsChecker getInstance() {
		if (instance == null) {
			instance = new DnsChecker();
		}
		return instance;
	}

	public final void checkPending() {
		LevelLogWriter.logMessage("DNS check checkPending");
		final Message message = handler.obtainMessage(0);
		handler.sendMessage(message);
	}

	public final void insertPending(final String host) {
		LevelLogWriter.logMessage("DNS check insertPending");
		final Message message = handler.obtainMessage(2, host);
		handler.sendMessage(message);
	}

	final void checkPendingHosts() {
		LevelLogWriter.logMessage("DNS check checkPendingPrivate threadid=" + Thread.currentThread().getId() + ",size=" + pendingHosts.size());
		while (pendingHosts.size() > 0) {
			final String host = (String) pendingHosts.remove(0);
			checkHost(host);
		}
	}

	// Re-resolves every host of the LRU list, rotating it, at most once per timeout period.
	final void checkLruHosts() {
		LevelLogWriter.logMessage("DNS check checkLRUPrivate in. last=" + lastCheckTime + ",current=" + System.currentTimeMillis());
		if (enabled && System.currentTimeMillis() >= lastCheckTime + (long) lruTimeout) {
			LevelLogWriter.logMessage("DNS check checkLRUPrivate threadid=" + Thread.currentThread().getId() + ",size=" + lruHosts.size());
			for (int i = 0; i < lruHosts.size(); ++i) {
				if (pendingHosts.size() > 0) {
					checkPendingHosts();
				}
				// Removing the head and appending it rotates the list, so after size() iterations
				// each host has been resolved once and the original order is back.
				final String host = (String) lruHosts.remove(0);
				lruHosts.addLast(host);
				checkHost(host);
			}
			lastCheckTime = System.currentTimeMillis();
		}
	}

	static void checkHost(final String host) {
		LevelLogWriter.logMessage("DNS check checkHost host=" + host + ",threadid=" + Thread.currentThread().getId());
		try {
			// Only the first resolved address is cached; any resolution failure throws before put,
			// so the cache keeps its old entry.
			DnsCache.put(host, InetAddress.getAllByName(host)[0]);
		} catch (UnknownHostException e) {
			;
		} catch (Exception e2) {
			;
		}
	}
}
