package com.uc.browser.addon.builtin;

import com.uc.addon.sdk.AddonHandler;
import com.uc.addon.sdk.AddonIconView;
import com.uc.addon.sdk.internal.BuiltinAddon;
import com.uc.addon.sdk.callback.Payload;

/**
 * 阅读模式图标化
 *
 */
public final class SmartReadAddon extends BuiltinAddon {

	private Payload host;
	private SmartReadController controller;

	@Override
	public AddonHandler createHandler(String name, AddonIconView iconView) {
		if (host == null) {
			return null;
		} else {
			if (controller == null) {
				// The first icon view passed in is the one the controller keeps.
				controller = new SmartReadController(iconView, host);
			}
			return controller;
		}
	}

	@Override
	public void onDisabled() {
		if (controller != null) {
			controller.refreshIfSmartRead();
		}
	}

	@Override
	public void onEnabled(Payload payload) {
		host = payload;
	}

}
