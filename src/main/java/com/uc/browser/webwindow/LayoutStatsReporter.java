/*
 * Records a usage statistic when the web view's scale exceeds the owner's downOffset, choosing the
 * counter by whether intelligent layout is enabled. Any exception is swallowed so the runnable
 * never fails.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;

final class LayoutStatsReporter implements Runnable {

	final TouchGestureHandler owner;
	
	LayoutStatsReporter(TouchGestureHandler owner) {
		this.owner = owner;
	}
	
	public final void run() {
		try {
			if ((this.owner.webView != null)
					&& (this.owner.webView.getScale() > this.owner.downOffset)) {
				if (SettingModel
						.getBooleanValueByKey("PageEnableIntelligentLayout"))
					StatsModel.addCustomStats("smpb0004");
				else
					StatsModel.addCustomStats("smpb0005");
			}
		} catch (Exception e) {

		}
	}
}
