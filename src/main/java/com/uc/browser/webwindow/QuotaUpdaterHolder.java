/*
 * Wraps a WebStorage.QuotaUpdater so it can be passed around as one object.
 */
package com.uc.browser.webwindow;

import android.webkit.WebStorage;

public final class QuotaUpdaterHolder {
	WebStorage.QuotaUpdater updater;

	public QuotaUpdaterHolder(WebStorage.QuotaUpdater quotaUpdater) {
		this.updater = quotaUpdater;
	}
}
