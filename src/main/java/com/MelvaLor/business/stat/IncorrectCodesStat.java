package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.core.StatType;
import com.MelvaLor.business.stat.core.record.SingleStatRecord;

/**
 * Counts the pages that the engine found in a wrong text encoding; each count is saved at once.
 */
public final class IncorrectCodesStat {
	private static IncorrectCodesStat sIncorrectCodesStat = null;
	private static SingleStatRecord stat = new SingleStatRecord(StatType.CORE_STAT, "incodes");

	private IncorrectCodesStat() {
	}

	public static IncorrectCodesStat getInstance() {
		if (sIncorrectCodesStat == null) {
			sIncorrectCodesStat = new IncorrectCodesStat();
		}
		return sIncorrectCodesStat;
	}

	public static void increment() {
		stat.addCounter("cnt", 1);
		stat.flush();
	}
}
