package com.uc.browser.addon.builtin;

import com.uc.addon.sdk.callback.Payload;

public final class TabShareHelper {

	/**
	 * Only the request is made here. TabPropertiesCallback handles everything once properties
	 * arrive.
	 */
	public static void shareCurrentTab(Payload host) {
		host.getTabManager().getTabProperties(null, new TabPropertiesCallback(host));
	}

}
