package com.MelvaLor.Network;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.MelvaLor.webkit.utils.LevelLogWriter;

import java.net.InetAddress;

final class DnsCheckingHandler extends Handler {

	final DnsCheckingThread thread;

	DnsCheckingHandler(final DnsCheckingThread thread1, final Looper looper) {
		super(looper);
		thread = thread1;
	}

	@Override
	public final void handleMessage(final Message message) {
		// Codes: 0 drains pending, 1 runs the LRU sweep, 2 queues a host, 3 marks a host most
		// recently used. All run on the checker thread, so the lists are not locked.
		switch (message.what) {
			case 0:
				thread.owner.checkPendingHosts();
				break;
			case 1:
				thread.owner.checkLruHosts();
				break;
			case 2: {
				final String host4 = (String) message.obj;
				final DnsChecker owner = thread.owner;
				LevelLogWriter.logMessage("DNS check insertPendingPrivate host=" + host4 + ",size=" + owner.pendingHosts.size() + "threadid=" + Thread.currentThread().getId());
				owner.pendingHosts.add(host4);
			}
			break;
			case 3: {
				final DnsResult dnsResult = (DnsResult) message.obj;
				final DnsChecker owner2 = thread.owner;
				final String host5 = dnsResult.host;
				final InetAddress address = dnsResult.address;
				final int n = dnsResult.count;
				LevelLogWriter.logMessage("DNS check insertLRUPrivate host=" + host5 + ",size=" + owner2.lruHosts.size() + ",threadid=" + Thread.currentThread().getId());
				// Dropping an existing entry first keeps each host in the list at most once and
				// moves it to the front.
				if (owner2.lruHosts.contains(host5)) {
					LevelLogWriter.logMessage("DNS check insertLRUPrivate contain");
					owner2.lruHosts.remove(host5);
				}
				// Evicts the tail, which is the least recently used host, so the size never
				// exceeds lruCapacity.
				if (owner2.lruHosts.size() >= owner2.lruCapacity) {
					LevelLogWriter.logMessage("DNS check insertLRUPrivate reach max");
					owner2.lruHosts.removeLast();
				}
				owner2.lruHosts.addFirst(host5);
			}
			break;
			default:
				break;
		}
	}
}
