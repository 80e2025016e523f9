/*
 * Counts back/forward navigation reasons: recordCode maps a code to a fixed key, and record adds 1
 * to that key in a shared CustomRecord, flushes in batches and logs through CoreBusinessBridge
 * when the WebPreference flag is on.
 */
package com.MelvaLor.business.stat;

import com.MelvaLor.business.jni.CoreBusinessBridge;
import com.MelvaLor.business.stat.core.record.CustomRecord;
import com.MelvaLor.ucflags.WebPreference;

public final class BackForwardStat {
	private CustomRecord stat;
	private int count = 0;
	
	private static BackForwardStat singleton = null;
	
	private BackForwardStat() {
		stat = new CustomRecord();
	}

	public static BackForwardStat getInstance() {
		if (singleton == null) {
			singleton = new BackForwardStat();
		}
		return singleton;
	}
	
	public final void recordCode(int code) {
		// Only codes 1 to 5 are mapped; any other code is dropped without recording.
		switch (code) {
			case 1:
				record("h_4");
				break;
			case 2:
				record("h_1");
				break;
			case 3:
				record("h_2");
				break;
			case 4:
				record("h_153");
				break;
			case 5:
				record("h_154");
				break;
		}
	}
	
	public final void record(String key) {
		stat.add(key, 1);
		// Flushes on the sixth record: count goes 1 to 5 without flushing, then 6 > 5 flushes and
		// resets it to 0.
		if (++count > 5) {
			stat.flush();
			count = 0;
		}
		
		String log = "BackForwardAccessNetwork: key=" +key+", value=" + 1;
		final WebPreference preference = WebPreference.getInstance();
		if (preference != null && preference.isEnabled(WebPreference.LOG_BACK_FORWARD)) {
			CoreBusinessBridge.log("BF_REASON", "", "BF_REASON: key=" + key + ", value=" + 1);
		}
	}
}
