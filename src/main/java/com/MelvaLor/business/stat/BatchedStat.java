/*
 * Accumulates key/value sums in one shared CustomRecord and flushes them after every 50 calls to
 * record.
 */
package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.core.record.CustomRecord;

/**
 *
 * BatchedStat
 * 记录每次累加, 批量上报
 *
 */
public final class BatchedStat {
	private BatchedStat() {
		stat = new CustomRecord();
		count = 0;
	}

	public static synchronized BatchedStat getInstance() {
		if(instance == null) {
			instance = new BatchedStat();
		}
		return instance;
	}

	public final void record(String key, int v) {
		stat.add(key, v);
		// The pre-increment makes the 50th call flush, e.g. count 49 becomes 50 and passes.
		if (++count >= 50) {
			stat.flush();
			count = 0;
		}
	}

	private CustomRecord stat;
	private int count;
	private static BatchedStat instance = null;
}
