/*
 * Reports per-host page views under a caller-given stat id when the core_js_device_st setting is
 * 1; the switch is read once, when JsDeviceStatHolder first builds the instance.
 */
package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.core.StatType;
import com.MelvaLor.business.stat.core.record.MultiStatRecord;
import com.MelvaLor.business.stat.core.record.SingleStatRecord;
import com.MelvaLor.webkit.WebSettings;

public final class JsDeviceStat {
	boolean enabled;

	public JsDeviceStat() {
		enabled = false;

		int v = WebSettings.getInstance().getIntValue("core_js_device_st");
		if (v == 1) {
			enabled = true;
		}
	}

	public static JsDeviceStat getInstance() {
		return JsDeviceStatHolder.instance;
	}

	public final void report(String statId, String host, int pageView) {
		if (enabled) {
			// A fresh record is built for each call with the given statId and flushed right away,
			// so nothing is batched.
			MultiStatRecord record = new MultiStatRecord(StatType.CORE_STAT, statId, "h");
			SingleStatRecord singleStat = record.newSingleRecord();
			singleStat.putString("h", host);
			singleStat.putCounter("pv", pageView);
			record.addRecord(singleStat);
			record.flush();
		}
	}
}
