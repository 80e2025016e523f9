/*
 * Records page-flip swipe measurements into the "u3xr_flip_swiping_stat" record, one flushed row
 * per swipe, up to a fixed total.
 */
package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.core.StatType;
import com.MelvaLor.business.stat.core.record.MultiStatRecord;
import com.MelvaLor.business.stat.core.record.SingleStatRecord;

/**
 * 翻页时上报数据
 *
 */
public final class FlipSwipeStat {
	private MultiStatRecord stat;
	private int count;
	private static FlipSwipeStat sFlipSwipeStat = new FlipSwipeStat();
	
	/**
	 * Static and not reset by this class, so the cap of 15 reports applies across the whole
	 * process lifetime rather than per page or per instance.
	 */
	private static int totalCount = 0;

	private FlipSwipeStat() {
		count = 0;
		stat = new MultiStatRecord(StatType.CORE_STAT, "u3xr_flip_swiping_stat");
	}

	public static FlipSwipeStat getInstance() {
		return sFlipSwipeStat;
	}

	/**
	 * @param type 翻页类型
	 * @param isLeftToRight 是否从左向右
	 */
	public final void recordSwipe(int type, boolean isLeftToRight, int pageNodes, int containerX, int targetX, int elapsedTime, int startTime, int renderTime, int displayTime) {
		// Only the first 15 reports are recorded
		if (totalCount < 15) {
			totalCount += 1;
			final MultiStatRecord multiStat = stat;
			final SingleStatRecord singleStat = multiStat.newSingleRecord();
			singleStat.putCounter("TP", type);
			// Direction is stored as a counter: 1 for left-to-right, 0 otherwise.
			if (isLeftToRight) {
				singleStat.putCounter("L", 1);
			} else {
				singleStat.putCounter("L", 0);
			}
			singleStat.putCounter("N", pageNodes);
			singleStat.putCounter("RV", containerX);
			singleStat.putCounter("V", targetX);
			singleStat.putCounter("ET", elapsedTime);
			singleStat.putCounter("ST", startTime);
			singleStat.putCounter("RD", renderTime);
			singleStat.putCounter("D", displayTime);
			stat.addRecord(singleStat);
			
			// The test passes on every call because count is 1 after the increment, so each swipe
			// is flushed immediately.
			if (++count > 0) {
				stat.flush();
				count = 0;
			}
		}
	}
}
