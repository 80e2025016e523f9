/*
 * Copies every key/value pair of a RequestParams set into the "shr_plf_pref" shared preferences,
 * skipping pairs whose key or value is null, and commits them synchronously on whichever thread
 * runs it.
 */
package com.uc.browser.sharesend;

import android.content.SharedPreferences;

final class SavePreferencesRunnable implements Runnable {
	SavePreferencesRunnable(ShareAccountManager manager, RequestParams params) {
		this.manager = manager;
		this.params = params;
	}

	final ShareAccountManager manager;
	final RequestParams params;

	@Override
	public final void run() {
		SharedPreferences.Editor editor = manager.context.getSharedPreferences("shr_plf_pref", 0)
				.edit();
		for (int i = 0; i < params.size(); i++) {
			String key = params.keyAt(i);
			String value = params.get(key);
			if (key != null && value != null) {
				editor.putString(key, value);
			}
		}

		editor.commit();
	}
}
