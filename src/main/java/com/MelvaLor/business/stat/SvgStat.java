/*
 * Reports SVG events as rows of the "core_svg" record with a code, type and URL; each report is
 * flushed right away because count is 1 after its increment.
 */
package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.core.StatType;
import com.MelvaLor.business.stat.core.record.MultiStatRecord;
import com.MelvaLor.business.stat.core.record.SingleStatRecord;

public final class SvgStat {
	private MultiStatRecord stat;
	private int count;

	private static SvgStat sSvgStat = new SvgStat();
	
	private SvgStat() {
		count = 0;
		stat = new MultiStatRecord(StatType.CORE_STAT, "core_svg");
	}

	public static SvgStat getInstance() {
		return sSvgStat;
	}

	public final void report(int code, String type, String url) {
		final MultiStatRecord multiStat = stat;
		final SingleStatRecord singleStat = multiStat.newSingleRecord();
		// Only the code is a counter; type and url are stored as strings.
		singleStat.putCounter("C", code);
		singleStat.putString("T", type);
		singleStat.putString("url", url);
		multiStat.addRecord(singleStat);
		
		if (++count > 0) {
			multiStat.flush();
			count = 0;
		}
	}
}
