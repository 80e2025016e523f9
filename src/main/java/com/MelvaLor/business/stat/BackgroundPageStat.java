/*
 * Reports one row per background page load into the "bkpg" MultiStatRecord; report copies its
 * arguments into a new single record under short keys, adds it and flushes.
 */
package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.core.StatType;
import com.MelvaLor.business.stat.core.record.MultiStatRecord;
import com.MelvaLor.business.stat.core.record.SingleStatRecord;

public final class BackgroundPageStat {
	private MultiStatRecord stat;
	private int count;

	private static BackgroundPageStat sBackgroundPageStat = null;

	private BackgroundPageStat() {
		count = 0;
		stat = new MultiStatRecord(StatType.CORE_STAT, "bkpg");
	}

	public static BackgroundPageStat getInstance() {
		if (sBackgroundPageStat == null) {
			sBackgroundPageStat = new BackgroundPageStat();
		}
		return sBackgroundPageStat;
	}

	public final void report(String urlPath, int netType, int type, int accessCode, String apn,
			boolean hasCache, boolean hasStringForCache, int redirectCount, int backgroundTime,
			int ttfbTime, int ttfp, int bufferLength, int visits) {
		MultiStatRecord multiStat = stat;
		SingleStatRecord singleStat = multiStat.newSingleRecord();

		singleStat.putString("url", urlPath);
		singleStat.putString("apn", apn);
		singleStat.putCounter("nt", netType);
		singleStat.putCounter("ct", type);

		singleStat.putCounter("ac", accessCode);
		// Booleans become counters, with true stored as 1 and false as 0.
		singleStat.putCounter("nc", (!hasCache ? 0 : 1));
		singleStat.putCounter("nch", (!hasStringForCache ? 0 : 1));

		singleStat.putCounter("rc", redirectCount);
		// Keys do not echo parameter names: backgroundTime goes under "len", ttfp under "wt",
		// bufferLength under "dom" and visits under "src".
		singleStat.putCounter("len", backgroundTime);
		singleStat.putCounter("t0", ttfbTime);
		singleStat.putCounter("wt", ttfp);
		singleStat.putCounter("dom", bufferLength);
		singleStat.putCounter("src", visits);

		multiStat.addRecord(singleStat);

		// count is 1 right after the increment, so this test always passes and every report is
		// flushed at once.
		if (++count > 0) {
			multiStat.flush();
			count = 0;
		}
	}
}
