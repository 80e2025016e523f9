/*
 * Buffers rows of type and search key in the "unsds" record, with the search key under "url", and
 * flushes them once per 100 reports.
 */
package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.core.StatType;
import com.MelvaLor.business.stat.core.record.MultiStatRecord;
import com.MelvaLor.business.stat.core.record.SingleStatRecord;

public final class UnsdsStat {
	MultiStatRecord stat;
	private int count;

	private static UnsdsStat sUnsdsStat = new UnsdsStat();
	
	private UnsdsStat() {
		count = 0;
		stat = new MultiStatRecord(StatType.CORE_STAT, "unsds");
	}

	public static UnsdsStat getInstance() {
		return sUnsdsStat;
	}

	public final void report(String type, String searchKey) {
		final MultiStatRecord multiStat = stat;
		final SingleStatRecord singleStat = multiStat.newSingleRecord();
		singleStat.putString("type", type);
		singleStat.putString("url", searchKey);
		multiStat.addRecord(singleStat);
		
		// The 100th call flushes: count goes 1 to 99 without flushing, then 100 passes and resets
		// it to 0, so rows from fewer calls stay buffered.
		if (++count >= 100) {
			multiStat.flush();
			count = 0;
		}
	}
}
