/*
 * Forwards loaded drama data to the host as message 1523, sent synchronously with the MediaRequest
 * as its object; nothing is sent when the controller has no host.
 */
package com.uc.androidaddon;

import android.os.Message;

import com.uc.browser.mediaplayer.DramaDataListener;
import com.uc.browser.mediaplayer.MediaRequest;

final class CompletionNotifier implements DramaDataListener {

	final VideoAddonController addon;

	CompletionNotifier(VideoAddonController controller) {
		addon = controller;
	}

	@Override
	public final void onDataLoaded(MediaRequest obj) {
		if (addon.host != null) {
			Message msg = Message.obtain();
			msg.what = 1523;
			msg.obj = obj;
			addon.host.sendMessageSync(msg);
		}
	}

}
