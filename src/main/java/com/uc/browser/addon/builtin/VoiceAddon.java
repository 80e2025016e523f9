package com.uc.browser.addon.builtin;

import com.MelvaLor.model.SettingFlags;
import com.uc.addon.sdk.AddonHandler;
import com.uc.addon.sdk.AddonIconView;
import com.uc.addon.sdk.internal.BuiltinAddon;
import com.uc.addon.sdk.callback.Payload;

public final class VoiceAddon extends BuiltinAddon {

	private Payload host;

	/**
	 * The handler may be built before onEnabled, with a null host. VoiceAction then ignores
	 * clicks.
	 */
	@Override
	public AddonHandler createHandler(String name, AddonIconView iconView) {
		return new VoiceAction(host);
	}

	@Override
	public void onDisabled() {
	    SettingFlags.setFlag("839F23CAD4A8DA40038A398243DC6514", false);
	}

	@Override
	public void onEnabled(Payload payload) {
		host = payload;
		SettingFlags.setFlag("839F23CAD4A8DA40038A398243DC6514", true);
	}

}
