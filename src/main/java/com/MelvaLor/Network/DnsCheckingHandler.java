/*
 * Runs DnsChecker's work on the checking thread, dispatching by message code: 0 resolves pending
 * hosts, 1 refreshes the LRU list, 2 queues a host, and 3 moves a resolved host to the front of
 * the LRU list.
 */
package com.MelvaLor.Network;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.MelvaLor.webkit.utils.LevelLogWriter;

import java.net.InetAddress;

final class DnsCheckingHandler extends Handler {

	final DnsCheckingThread thread;

	DnsCheckingHandler(final DnsCheckingThread thread, final Looper looper) {
		super(looper);
		this.thread = thread;
	}

	@Override
	public final void handleMessage(final Message message) {
		switch (message.what) {
			case 0:
				thread.owner.checkPendingHosts();
				break;
			case 1:
				thread.owner.checkLruHosts();
				break;
			case 2: {
				final String host = (String) message.obj;
				final DnsChecker checker = thread.owner;
				LevelLogWriter.logMessage("DNS check insertPendingPrivate host=" + host + ",size=" + checker.pendingHosts.size() + "threadid=" + Thread.currentThread().getId());
				checker.pendingHosts.add(host);
			}
			break;
			case 3: {
				final DnsResult dnsResult = (DnsResult) message.obj;
				final DnsChecker checker = thread.owner;
				final String host = dnsResult.host;
				final InetAddress address = dnsResult.address;
				final int n = dnsResult.count;
				LevelLogWriter.logMessage("DNS check insertLRUPrivate host=" + host + ",size=" + checker.lruHosts.size() + ",threadid=" + Thread.currentThread().getId());
				// Removing an existing copy first keeps a re-inserted host from appearing twice.
				if (checker.lruHosts.contains(host)) {
					LevelLogWriter.logMessage("DNS check insertLRUPrivate contain");
					checker.lruHosts.remove(host);
				}
				// When full, the tail host is evicted; with 30 entries and a new host, one is
				// dropped and the size stays 30.
				if (checker.lruHosts.size() >= checker.lruCapacity) {
					LevelLogWriter.logMessage("DNS check insertLRUPrivate reach max");
					checker.lruHosts.removeLast();
				}
				checker.lruHosts.addFirst(host);
			}
			break;
			default:
				break;
		}
	}
}
