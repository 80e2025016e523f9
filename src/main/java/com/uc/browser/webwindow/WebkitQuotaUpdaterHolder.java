/*
 * Wraps the webkit QuotaUpdater so it can be passed around as one object.
 */
package com.uc.browser.webwindow;

public final class WebkitQuotaUpdaterHolder {

	com.MelvaLor.webkit.QuotaUpdater wrapped;

	public WebkitQuotaUpdaterHolder(
			com.MelvaLor.webkit.QuotaUpdater updater) {
		this.wrapped = updater;
	}

}
