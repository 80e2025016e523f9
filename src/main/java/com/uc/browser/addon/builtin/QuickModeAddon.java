package com.uc.browser.addon.builtin;

import com.uc.addon.sdk.AddonHandler;
import com.uc.addon.sdk.AddonIconView;
import com.uc.addon.sdk.internal.BuiltinAddon;
import com.uc.addon.sdk.callback.Payload;

public final class QuickModeAddon extends BuiltinAddon {

	private Payload host;
	private QuickModeController controller;

	@Override
	public AddonHandler createHandler(String name, AddonIconView iconView) {
		if (host == null) {
			return null;
		} else {
			if (controller == null) {
				// The first icon view passed in is the one the controller keeps; later icon views
				// are not used.
				controller = new QuickModeController(iconView, host);
			}
			return controller;
		}
	}

	@Override
	public void onDisabled() {
		if (controller != null) {
			// Disabling while quick mode is on posts the same toggle refresh a click does.
			controller.refreshIfQuickMode();
		}
	}

	@Override
	public void onEnabled(Payload payload) {
		host = payload;
		if (controller != null) {
			// Re-enabling redraws the existing controller's icon from the current quick-mode
			// setting.
			controller.updateIcon();
		}
	}

}
