/*
 * Process-wide singleton that accumulates prelink counters into one core stat record named
 * "wapprelink". The connect and get timeout methods only add to counters, while the send and fetch
 * status methods also add their counts and then flush the record. Every method is synchronized, so
 * counter updates from different threads are applied one at a time to the shared record.
 */
package com.MelvaLor.Network;

import com.MelvaLor.business.stat.core.record.SingleStatRecord;
import com.MelvaLor.business.stat.core.StatType;

public final class WapPrelinkStat {
	private static WapPrelinkStat instance;
	private SingleStatRecord statEvent = new SingleStatRecord(StatType.CORE_STAT, "wapprelink");

	public static synchronized WapPrelinkStat getInstance() {
		if (instance == null)
			instance = new WapPrelinkStat();
		return instance;
	}

	public final synchronized void recordConnectTimeout() {
		this.statEvent.addCounter("wpct", 1);
	}

	public final synchronized void recordGetTimeout(int duration) {
		this.statEvent.addCounter("wpgt", 1);
		this.statEvent.addCounter("fts", duration);
	}

	public final synchronized void recordSendStatus(int successCount, int failedCount) {
		this.statEvent.addCounter("wpst", 1);
		this.statEvent.addCounter("scu", successCount);
		this.statEvent.addCounter("suf", failedCount);
		this.statEvent.flush();
	}

	public final synchronized void recordFetchStatus(int timeoutCount, int successCount, int failedCount) {
		this.statEvent.addCounter("wpft", 1);
		this.statEvent.addCounter("fto", timeoutCount);
		this.statEvent.addCounter("fcu", successCount);
		this.statEvent.addCounter("fuf", failedCount);
		this.statEvent.flush();
	}
}
