/*
 * Forwards loaded drama data to the host synchronously as message 1525 carrying the MediaRequest;
 * when no host is set, nothing is sent.
 */
package com.uc.androidaddon;

import android.os.Message;

import com.uc.browser.mediaplayer.DramaDataListener;
import com.uc.browser.mediaplayer.MediaRequest;

final class ErrorNotifier implements DramaDataListener {

	final VideoAddonController addon;

	ErrorNotifier(VideoAddonController controller) {
		addon = controller;
	}

	@Override
	public final void onDataLoaded(MediaRequest obj) {
		if (addon.host != null) {
			Message msg = Message.obtain();
			msg.what = 1525;
			msg.obj = obj;
			addon.host.sendMessageSync(msg);
		}
	}

}
