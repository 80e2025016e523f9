package com.uc.browser.addon.builtin;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.uc.addon.sdk.AddonHandler;
import com.uc.addon.sdk.AddonIconView;
import com.uc.addon.sdk.internal.BuiltinAddon;
import com.uc.addon.sdk.callback.Payload;
import com.uc.browser.webwindow.WebSettingsHolder;

import java.util.Map;
import java.util.Set;

public final class UaSwitcherAddon extends BuiltinAddon {

    private Payload host;

    @Override
    public final AddonHandler createHandler(String name, AddonIconView iconView) {
        if (host == null) {
            return null;
        }
        return new UaSwitcherAction(host);
    }

    @Override
    public final void onDisabled() {
        SettingFlags.setFlag("2224750DCC2D0A184ACBA3C0DBDCFF28", true);
        applyUaTypes(false);
    }

    @Override
    public final void onEnabled(Payload payload) {
        host = payload;
        SettingFlags.setFlag("2224750DCC2D0A184ACBA3C0DBDCFF28", false);
        applyUaTypes(true);
    }

    /**
     * Walks the host-to-UA map from SettingModel. With use true each host gets its stored type,
     * and with false it gets "InterMobileUA". Both paths also pass the same pair to
     * setFBRelatedHostUATypeIfNeeded. For example, an entry with key h and value v writes (h, v)
     * when enabled and (h, "InterMobileUA") when disabled.
     */
    private static void applyUaTypes(boolean use) {
        Map map = SettingModel.getUATypesInUASwitcher();
        // With no map, no host is changed.
        if (map == null) {
            return;
        }
        WebSettingsHolder holder = WebSettingsHolder.getInstance();
        Set entrySet = map.entrySet();
        for (Object obj : entrySet) {
            // The map is raw, so each key and value is cast to String.
            Map.Entry entry = (Map.Entry) obj;
            if (use) {
                holder.setUserAgentHost((String) entry.getKey(),
                        (String) entry.getValue());
                SettingModel.setFBRelatedHostUATypeIfNeeded(
                        (String) entry.getKey(), (String) entry.getValue());
            } else {
                holder.setUserAgentHost((String) entry.getKey(), "InterMobileUA");
                SettingModel.setFBRelatedHostUATypeIfNeeded(
                        (String) entry.getKey(), "InterMobileUA");
            }
        }
    }
}
