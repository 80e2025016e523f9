package com.uc.browser.addon.builtin;

import com.MelvaLor.model.SettingFlags;
import com.uc.addon.sdk.AddonHandler;
import com.uc.addon.sdk.AddonIconView;
import com.uc.addon.sdk.internal.BuiltinAddon;
import com.uc.addon.sdk.callback.Payload;

public final class ClipboardAddon extends BuiltinAddon {

    private Payload host;

    @Override
    public final AddonHandler createHandler(String name, AddonIconView iconView) {
        // Before any onEnabled call there is no host, so no handler is created and null is
        // returned.
        if (host == null) {
            return null;
        }
        return new ClipboardAction(host);
    }

    @Override
    public final void onDisabled() {
        SettingFlags.setFlag("flag_addon_clipboard_enabled", false);
    }

    @Override
    public final void onEnabled(Payload payload) {
        host = payload;
        SettingFlags.setFlag("flag_addon_clipboard_enabled", true);
    }
}
