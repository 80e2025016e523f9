/*
 * Banner listener that sends message 1049 through the controller's dispatcher when the button is
 * pressed on the banner whose id matches the stored one. It dismisses the banner on any action.
 */
package com.uc.browser.webwindow;

import com.uc.widget.banner.Banner;
import com.uc.widget.banner.BannerListener;
import com.uc.widget.banner.BannerManager;

final class MessageDispatchCallback implements BannerListener {

	MessageDispatchCallback(WebWindowController controller, int id) {
		host = controller;
		requestId = id;
	}

	@Override
	public final void onDismissed(boolean byUser) {}

	@Override
	public final void onAction(BannerManager bannerManager, int id, int actionId) {
		// When the id does not match, the action only dismisses that banner and no message is
		// sent.
		if (id == requestId && actionId == Banner.BUTTON_ID) {
			WebWindowController.mDispatcher.sendMessage(1049);
		}
		// This is the only banner listener here that passes false to dismiss.
		bannerManager.dismiss(id, false);
	}

	final WebWindowController host;
	
	final int requestId;
}
