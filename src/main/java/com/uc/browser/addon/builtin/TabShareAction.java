package com.uc.browser.addon.builtin;

import com.uc.addon.sdk.internal.AddonAction;
import com.uc.addon.sdk.callback.Payload;

public final class TabShareAction extends AddonAction {

	private Payload host;

	public TabShareAction(Payload host) {
		this.host = host;
	}

	/**
	 * Delegates to TabShareHelper, and the result arrives later through a callback.
	 */
	@Override
	public final void onClick() {
		TabShareHelper.shareCurrentTab(host);
	}
}
