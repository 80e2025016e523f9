package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.core.StatType;
import com.MelvaLor.business.stat.core.record.SingleStatRecord;
import com.MelvaLor.webkit.SwipeStats;

/**
 * 操作用户滑动(滚动)行为的信息
 *
 */
public final class ScrollSwipeStat {
	private SingleStatRecord stat;
	private static ScrollSwipeStat sScrollSwipe = null;

	private ScrollSwipeStat() {
		// Created on first use; this one record is kept for the life of the instance.
		stat = new SingleStatRecord(StatType.CORE_STAT, "u3xr_scroll_swiping_stat");
	}

	public static ScrollSwipeStat getInstance() {
		if (sScrollSwipe == null) {
			sScrollSwipe = new ScrollSwipeStat();
		}
		return sScrollSwipe;
	}

	/**
	 * info must be non-null. The same record object serves every report; each call writes all
	 * sixteen counters and flushes at once.
	 */
	public final void report(final SwipeStats info) {
		final SingleStatRecord stat = this.stat;
		stat.putCounter("SCN", info.scrollCountN);
		stat.putCounter("SCB", info.scrollCountB);
		stat.putCounter("SCT", info.scrollCountT);
		stat.putCounter("SC1", info.scrollCount1);
		stat.putCounter("SC2", info.scrollCount2);
		stat.putCounter("SCM", info.scrollCountM);
		stat.putCounter("FCV", info.flingCountV);
		stat.putCounter("FCF", info.flingCountF);
		stat.putCounter("FCT", info.flingCountT);
		stat.putCounter("FC1", info.flingCount1);
		stat.putCounter("FC2", info.flingCount2);
		stat.putCounter("FCM", info.flingCountM);
		stat.putCounter("FDA", info.flingDistanceA);
		stat.putCounter("FD1", info.flingDistance1);
		stat.putCounter("FD2", info.flingDistance2);
		stat.putCounter("FDM", info.flingDistanceM);
		
		stat.flush();
	}
}
