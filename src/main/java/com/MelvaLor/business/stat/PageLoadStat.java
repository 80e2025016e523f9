package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.core.StatType;
import com.MelvaLor.business.stat.core.record.MultiStatRecord;
import com.MelvaLor.business.stat.core.record.SingleStatRecord;
import com.MelvaLor.webkit.WebView;

/**
 * Records the load progress at which a page was first painted, with the page's url.
 */
public final class PageLoadStat {
	private MultiStatRecord stat;

	private static PageLoadStat sPageLoadStat = null;

	private PageLoadStat() {
		stat = new MultiStatRecord(StatType.CORE_STAT, "fpaint");
	}

	public static PageLoadStat getInstance() {
		if (sPageLoadStat == null) {
			sPageLoadStat = new PageLoadStat();
		}
		return sPageLoadStat;
	}

	public final void recordFirstPaint(int progress, WebView webView) {
		MultiStatRecord multiStat = stat;
		SingleStatRecord singleStat = multiStat.newSingleRecord();
		singleStat.putCounter("pg", progress);
		singleStat.putString("url", webView != null ? webView.getUrl() : null);
		multiStat.addRecord(singleStat);
		multiStat.flush();
	}
}
