/*
 * Samples resource events per URL into the "u3xr_event_stat" record while the Event_Collect_Switch
 * setting is on. record caps volume using per-type URL counts and a set of distinct URLs, and
 * flushes after every third accepted event.
 */
package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.core.StatType;
import com.MelvaLor.business.stat.core.record.MultiStatRecord;
import com.MelvaLor.business.stat.core.record.SingleStatRecord;
import com.MelvaLor.webkit.WebSettings;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class EventStat {
	private boolean enabled;
	private MultiStatRecord stat;
	private int count;
	/**
	 * One map per event type, keyed by URL, holding how many times that URL was recorded; type
	 * must be 0, 1 or 2.
	 */
	private Map[] event;
	private Set seenURL;
	private static EventStat sEventStat = null;

	private EventStat() {
		enabled = true;
		count = 0;
		seenURL = new HashSet();
		event = new Map[3];
		stat = new MultiStatRecord(StatType.CORE_STAT, "u3xr_event_stat", "url");
		refreshSwitch();
		for (int i = 0; i < 3; i++) {
			event[i] = new HashMap();
		}
	}

	public static EventStat getInstance() {
		if (sEventStat == null) {
			sEventStat = new EventStat();
		}
		return sEventStat;
	}
	
	public final void refreshSwitch() {
		enabled = WebSettings.getInstance().getBoolValue("Event_Collect_Switch");
	}

	public final void record(String url, int type, int externClass, int contentLength) {
		if (enabled && url != null && event != null) {
			// The set-size check runs before adding, so at most 11 distinct URLs get in: at size
			// 10 one more is added, then 11 > 10 blocks every later call, even for known URLs.
			if (event[type] != null && seenURL.size() <= 10) {
				if (event[type].containsKey(url)) {
					// Each URL is recorded at most three times per type: counts 1, 2 and 3 pass,
					// and the fourth call sees 3 > 2 and returns.
					if (((Integer) event[type].get(url)).intValue() > 2) {
						return;
					}
					event[type].put(url, Integer.valueOf(1 + ((Integer) event[type].get(url)).intValue()));
				} else {
					event[type].put(url, Integer.valueOf(1));
				}
				if (!seenURL.contains(url)) {
					seenURL.add(url);
				}
				String weight;
				// URLs longer than 48 characters are cut to their first 47.
				if (url.length() > 48)
					weight = url.substring(0, 47);
				else
					weight = url;
				MultiStatRecord multiStat = stat;
				SingleStatRecord singleStat = multiStat.newSingleRecord();

				singleStat.putString("url", weight);
				singleStat.addCounter("c", 1);
				singleStat.addString("tp", (new StringBuilder()).append(Integer.toString(type)).append("|").toString());
				singleStat.addString("et", (new StringBuilder()).append(Integer.toString(externClass)).append("|").toString());
				singleStat.addString("ct", (new StringBuilder()).append(Integer.toString(contentLength)).append("|").toString());
				stat.addRecord(singleStat);
				if (++count >= 3)
				{
					stat.flush();
					count = 0;
				}
			}
		}
	}
}
