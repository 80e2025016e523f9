/*
 * Handles a VIEW intent passed back to it: "txt" data opens as a URL in the browser, any other
 * extension goes to startViewActivity, and a null intent is ignored.
 */
package com.uc.util;

import android.content.Intent;

import com.uc.addon.adapter.ViewFileHandler;

final class ViewIntentListener extends ViewFileHandler {

	ViewIntentListener(MediaOpenHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onIntentHandled(Intent intent) {
		String uri;
		if (intent == null)
			return;
		String fileTypeExt;
		uri = intent.getDataString();
		fileTypeExt = FileTypeHelper.getExtension(uri);
		if (!"txt".equals(fileTypeExt)) {
			MediaOpenHandler.startViewActivity(intent);
		} else {
			MediaOpenHandler.openUrlInBrowser(uri);
		}
	}

	private final MediaOpenHandler owner;
}
