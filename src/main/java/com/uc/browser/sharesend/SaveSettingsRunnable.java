/*
 * Writes every key/value pair of a RequestParams set into SettingFlags, one setStringValue call
 * per pair, skipping nulls; ShareAccountManager posts it for accounts whose getType() is 0.
 */
package com.uc.browser.sharesend;

import com.MelvaLor.model.SettingFlags;

final class SaveSettingsRunnable implements Runnable {
	SaveSettingsRunnable(ShareAccountManager manager, RequestParams params) {
		this.manager = manager;
		this.params = params;
	}

	final ShareAccountManager manager;
	final RequestParams params;

	@Override
	public final void run() {
		for (int i = 0; i < params.size(); i++) {
			String key = params.keyAt(i);
			String value = params.get(key);
			if (key != null && value != null) {
				SettingFlags.setStringValue(key, value);
			}
		}
	}
}
