package com.uc.browser.addon.builtin;

import com.uc.addon.sdk.AddonHandler;
import com.uc.addon.sdk.AddonIconView;
import com.uc.addon.sdk.internal.BuiltinAddon;
import com.uc.addon.sdk.callback.Payload;

public final class SilentAddon extends BuiltinAddon {

	private Payload host;

	/**
	 * Returns null until onEnabled runs, then a fresh ReportMessageAction on each call. Disabling
	 * keeps host.
	 */
	@Override
	public AddonHandler createHandler(String name, AddonIconView iconView) {
        if (host == null) {
            return null;
        }
        return new ReportMessageAction(host);
	}

	@Override
	public void onDisabled() {
		
	}

	@Override
	public void onEnabled(Payload payload) {
		host = payload;
	}

}
