/*
 * Reports Flash video load timings per host, one flushed record per report call, only when the
 * FlashVideoSwitch setting equals 1.
 */
package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.core.StatType;
import com.MelvaLor.business.stat.core.record.MultiStatRecord;
import com.MelvaLor.business.stat.core.record.SingleStatRecord;
import com.MelvaLor.webkit.WebSettings;

public final class FlashVideoStat {
	
	private static FlashVideoStat s_FlashVideoStat = new FlashVideoStat();
	
	MultiStatRecord stat;
	boolean enabled;

	/**
	 * The switch is read once here, and the instance is built eagerly when the class loads, so
	 * later changes to the setting are not seen. A null WebSettings leaves reporting off.
	 */
	private FlashVideoStat() {
		stat = new MultiStatRecord(StatType.CORE_STAT, "u3js_fv");
		enabled = false;
		
		WebSettings ws = WebSettings.getInstance();
		if (null != ws) {
			if (ws.getIntValue("FlashVideoSwitch") == 1) {
				enabled = true;
			}
		}
	}
	
	public static FlashVideoStat getInstance() {
		return s_FlashVideoStat;
	}
	
	public final void report(String host, String startFlashLoadTime,
			String elt, String size, String finishBuffTime) {
		if (enabled) {
			MultiStatRecord multiStat = stat;
			SingleStatRecord singleStat = multiStat.newSingleRecord();

			singleStat.putString("host", host);
			singleStat.putString("slt", startFlashLoadTime);
			singleStat.putString("elt", elt);
			singleStat.putString("sz", size);
			singleStat.putString("fb", finishBuffTime);

			stat.addRecord(singleStat);
			stat.flush();
		}
	}
}
