/*
 * Counts DNS and network events in one statistics record named dnsstat, shared through a lazily
 * created synchronized singleton. Every counter method is synchronized on the instance, so
 * concurrent calls update the record one at a time.
 */
package com.MelvaLor.Network;

import android.os.Handler;

import com.MelvaLor.business.stat.core.StatType;
import com.MelvaLor.business.stat.core.record.SingleStatRecord;

public final class DnsStat {

	private static DnsStat instance;
	private SingleStatRecord stat;
	private int connectCount;
	private Handler handler;

	public DnsStat() {
		this.stat = new SingleStatRecord(StatType.CORE_STAT, "dnsstat");
		this.connectCount = 0;
	}

	public static synchronized DnsStat getInstance() {
		if (DnsStat.instance == null) {
			DnsStat.instance = new DnsStat();
		}
		return DnsStat.instance;
	}

	public final void setHandler(final Handler handler) {
		// Only the first assignment is kept; later calls are ignored.
		if (this.handler == null) {
			this.handler = handler;
		}
	}

	public final synchronized void onConnect() {
		this.stat.addCounter("Connect", 1);
		// The post-increment flushes when the count before incrementing is 30, that is on the 31st
		// call, then restarts from 0, so each later flush also comes after 31 calls.
		if (this.connectCount++ >= 30) {
			this.stat.flush();
			this.connectCount = 0;
		}
	}

	public final synchronized void onNetWorkChange() {
		this.stat.addCounter("NetWorkChange", 1);
	}

	public final synchronized void onNetWorkTypeChange() {
		this.stat.addCounter("NetWorkTypeChange", 1);
	}

	public final synchronized void onApnChange() {
		this.stat.addCounter("ApnChange", 1);
	}

	public final synchronized void onConnectError() {
		this.stat.addCounter("ConnectError", 1);
	}

	public final synchronized void onCacheDnsResult(final boolean ucDns) {
		// The flag picks which of two counters is incremented; the private helper re-enters the
		// same lock, which Java monitors allow.
		if (ucDns) {
			this.onUcDnsFailed();
		}
		else {
			this.stat.addCounter("CacheDNSError", 1);
		}
	}

	private synchronized void onUcDnsFailed() {
		this.stat.addCounter("UCDNSFailed", 1);
	}

	public final synchronized void onUcDnsConnectFailed() {
		this.stat.addCounter("UCDNSConnectFailed", 1);
	}

	public final synchronized void onDnsHitResult(final boolean ucDns) {
		if (ucDns) {
			this.onUcDnsHit();
		}
		else {
			this.stat.addCounter("DNSHit", 1);
		}
	}

	private synchronized void onUcDnsHit() {
		this.stat.addCounter("UCDNSHit", 1);
	}

	public final synchronized void onNoNetwork() {
		this.stat.addCounter("NoNetwork", 1);
	}
}
