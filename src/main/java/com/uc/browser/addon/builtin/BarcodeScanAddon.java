package com.uc.browser.addon.builtin;

import com.MelvaLor.model.SettingFlags;
import com.uc.addon.sdk.AddonHandler;
import com.uc.addon.sdk.AddonIconView;
import com.uc.addon.sdk.internal.BuiltinAddon;
import com.uc.addon.sdk.callback.Payload;

/**
 * 条形码扫描插件
 * 
 */
public final class BarcodeScanAddon extends BuiltinAddon {

	/**
	 * No payload is needed, since the action starts the scanner directly. A handler is therefore
	 * returned even before enabling.
	 */
	@Override
	public final AddonHandler createHandler(String name, AddonIconView iconView) {
		return new BarcodeScanAction();
	}

	@Override
	public final void onDisabled() {
	    SettingFlags.setFlag("316124FE28ACAB5BB39D04A63981A3F5", false);
	}

	@Override
	public final void onEnabled(Payload payload) {
	    SettingFlags.setFlag("316124FE28ACAB5BB39D04A63981A3F5", true);
	}
}
