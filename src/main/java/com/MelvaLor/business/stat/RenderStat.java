/*
 * Sends one render row per report to "u3xr_render_stat", combining six counters and a mode from
 * the caller with device details read from DeviceInfo, and flushes every row at once.
 */
package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.core.StatType;
import com.MelvaLor.business.stat.core.record.MultiStatRecord;
import com.MelvaLor.business.stat.core.record.SingleStatRecord;
import com.MelvaLor.webkit.UCMobileWebKit;
import com.MelvaLor.webkit.utils.DeviceInfo;

public final class RenderStat {
	private MultiStatRecord stat;
	private int count;

	private static RenderStat sRenderStat = new RenderStat();
	
	private RenderStat() {
		count = 0;
		stat = new MultiStatRecord(StatType.CORE_STAT, "u3xr_render_stat", "hw", "cc", "cf", "ms", "dw", "dh");
	}

	public static RenderStat getInstance() {
		return sRenderStat;
	}

	/**
	 * counts needs at least six entries, or an ArrayIndexOutOfBoundsException is thrown.
	 */
	public final void report(int[] counts, int mode, String siteUrl) {
		final MultiStatRecord multiStat = stat;
		final SingleStatRecord singleStat = multiStat.newSingleRecord();
		singleStat.putCounter("ft0", counts[0]);
		singleStat.putCounter("ft1", counts[1]);
		singleStat.putCounter("ft2", counts[2]);
		singleStat.putCounter("ft3", counts[3]);
		singleStat.putCounter("ft4", counts[4]);
		singleStat.putCounter("ft5", counts[5]);
		singleStat.putCounter("lm", mode);
		// The URL is attached only when counts[0] mod 5 is 4, e.g. 9 or 14 but not 10, and is cut
		// to 64 characters.
		if ((counts[0] % 5) == 4) {
			singleStat.putString("url", (siteUrl.length() <= 64) ? siteUrl : siteUrl.substring(0, 64));
		}
		final boolean isUcDebugMode = UCMobileWebKit.isDebugMode();
		singleStat.putCounter("hw", (!isUcDebugMode ? 0 : 1));
		singleStat.putCounter("cc", DeviceInfo.getCpuCount());
		singleStat.putCounter("cf", DeviceInfo.getMaxCpuFreq());
		// Total memory is divided by 1024 twice, e.g. 2147483648 gives 2048.
		singleStat.putCounter("ms", (int) (DeviceInfo.getTotalMemory() / 1024 / 1024));
		singleStat.putCounter("dw", DeviceInfo.getAppWidth());
		singleStat.putCounter("dh", DeviceInfo.getAppHeight());
		multiStat.addRecord(singleStat);
		
		if (++count > 0) {
			multiStat.flush();
			count = 0;
		}
	}
}
