/*
 * Measures preload timings and counts preload items. Callers set the start time, then record
 * commit, update and render times; each delay is the difference from an earlier stamp, with -1
 * meaning unset. Every fifth render sample reports the delays if all are set.
 */
package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.core.StatType;
import com.MelvaLor.business.stat.core.record.CustomRecord;
import com.MelvaLor.business.stat.core.record.MultiStatRecord;
import com.MelvaLor.business.stat.core.record.SingleStatRecord;

public final class PreloadStat {
	private CustomRecord itemStat;
	private int itemCount;
	private MultiStatRecord preloadStat;
	private int sampleCount;
	private int fontType;
	private double startTime;
	private double commitTime;
	private double parseDelay;
	private double commitDelay;
	private double renderDelay;

	private static PreloadStat sPreloadStat = null;

	public PreloadStat() {
		itemCount = 0;
		sampleCount = 0;
		fontType = -1;
		startTime = -1;
		commitTime = -1;
		parseDelay = -1;
		commitDelay = -1;
		renderDelay = -1;
		itemStat = new CustomRecord();
		preloadStat = new MultiStatRecord(StatType.CORE_STAT, "preload");
	}

	public static PreloadStat getInstance() {
		if (sPreloadStat == null) {
			sPreloadStat = new PreloadStat();
		}
		return sPreloadStat;
	}

	public final void setFontType(int type) {
		fontType = type;
	}

	public final void setStartTime(double time) {
		startTime = time;
	}

	public final void recordCommitTime(double time) {
		commitTime = time;
		if (startTime < 0) {
			return;
		}
		// Example: start 100 and commit 130 give parseDelay 30; nothing is computed while
		// startTime is still -1.
		parseDelay = commitTime - startTime;
	}

	public final void recordUpdateDelay(double time) {
		if (commitTime < 0) {
			return;
		}
		commitDelay = time - commitTime;
	}

	public final void recordRenderDelay(double time) {
		if (startTime < 0) {
			return;
		}
		renderDelay = time - startTime;
		// sampleCount resets to 0 on every fifth sample whether or not a row was sent; an
		// incomplete sample keeps its old values for the next round.
		if (++sampleCount >= 5) {
			if (parseDelay >= 0 && commitDelay >= 0 && renderDelay >= 0 && fontType >= 0) {
				final MultiStatRecord stat = preloadStat;
				final SingleStatRecord record = stat.newSingleRecord();
				record.putCounter("p2c", (int) parseDelay);
				record.putCounter("c2u", (int) commitDelay);
				record.putCounter("p2r", (int) renderDelay);
				record.putCounter("fnt", fontType);
				preloadStat.addRecord(record);
				preloadStat.flush();
				
				// Resetting to -1 makes the next report wait for a fresh start, commit and render
				// sequence and a new setFontType call.
				startTime = -1;
				commitTime = -1;
				parseDelay = -1;
				commitDelay = -1;
				renderDelay = -1;
				fontType = -1;
			}
			sampleCount = 0;
		}
	}
	
	public final void recordItem(String id) {
		itemStat.add(id, 1);
		// Item counts flush on the tenth call.
		if (++itemCount >= 10) {
			itemStat.flush();
			itemCount = 0;
		}

		String log = "Prefetch StatItem: key=" +id+", value=" + 1;
	}
}
