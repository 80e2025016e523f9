/*
 * Reports scroll-swipe summary counters from a SwipeStats object as one row of
 * "u3xr_scroll_swiping_stat", flushed on each report.
 */
package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.core.StatType;
import com.MelvaLor.business.stat.core.record.SingleStatRecord;
import com.MelvaLor.webkit.SwipeStats;

/**
 * 操作用户滑动(滚动)行为的信息
 *
 */
public final class ScrollSwipeStat {
	/**
	 * One SingleStatRecord is kept and reused for every report, with each call putting all sixteen
	 * counters again before flushing.
	 */
	private SingleStatRecord stat;
	private static ScrollSwipeStat sScrollSwipe = null;

	private ScrollSwipeStat() {
		stat = new SingleStatRecord(StatType.CORE_STAT, "u3xr_scroll_swiping_stat");
	}

	public static ScrollSwipeStat getInstance() {
		if (sScrollSwipe == null) {
			sScrollSwipe = new ScrollSwipeStat();
		}
		return sScrollSwipe;
	}

	/**
	 * info must be non-null because its fields are read directly; keys are short codes, e.g. SCN
	 * for swipeCount and FDA for totalDistance.
	 */
	public final void report(final SwipeStats info) {
		final SingleStatRecord stat = this.stat;
		stat.putCounter("SCN", info.swipeCount);
		stat.putCounter("SCB", info.reversedSwipeCount);
		stat.putCounter("SCT", info.typeTwoSwipeCount);
		stat.putCounter("SC1", info.oneStepSwipeCount);
		stat.putCounter("SC2", info.fewStepSwipeCount);
		stat.putCounter("SCM", info.manyStepSwipeCount);
		stat.putCounter("FCV", info.totalMoveCount);
		stat.putCounter("FCF", info.stillCount);
		stat.putCounter("FCT", info.typeTwoStillCount);
		stat.putCounter("FC1", info.oneStepMoveCount);
		stat.putCounter("FC2", info.fewStepMoveCount);
		stat.putCounter("FCM", info.manyStepMoveCount);
		stat.putCounter("FDA", info.totalDistance);
		stat.putCounter("FD1", info.oneStepDistance);
		stat.putCounter("FD2", info.fewStepDistance);
		stat.putCounter("FDM", info.manyStepDistance);
		
		stat.flush();
	}
}
