/*
 * Acts on the answer to the addon permission prompt. One button id detaches the addon from
 * AddonManager. The other activates the addon proxy by registering it or attaching it to the
 * shortcut manager. Each choice records its own stats event.
 */
package com.uc.browser.dialog;

import com.MelvaLor.model.StatsModel;
import com.uc.addon.adapter.UiExtensionListener;
import com.uc.addon.engine.AddonProxy;
import com.uc.addon.engine.AddonWrapper;
import com.uc.browser.addon.shortcutpanel.DefaultShortcutAddon;
import com.uc.framework.AddonManager;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class AddonPermissionClickListener implements ClickInterceptor {
    AddonPermissionClickListener(AddonPermissionDialog dialog, AddonWrapper addon, AddonProxy listener) {
        this.dialog = dialog;
        this.addon = addon;
        this.listener = listener;
    }

    @Override
    public final boolean handleClick(CustomDialog d, int btnId) {
        if (btnId == BaseDialog.STYLE_LARGE) {
            StatsModel.addCustomStats("Adn_permission_forbidden");
            AddonManager.getInstance().detachAddon(addon);
        } else if (btnId == BaseDialog.STYLE_SMALL) {
            // Only these two proxy types are activated; for any other AddonProxy subtype only the
            // ok stat is logged.
            if ((listener instanceof UiExtensionListener)) {
                ((UiExtensionListener)listener).register();
            } else if ((listener instanceof DefaultShortcutAddon)) {
                ((DefaultShortcutAddon)listener).attachToManager(dialog.context);
            }
            StatsModel.addCustomStats("Adn_permission_ok");
        }
        // Dismissal runs for every button id, even one matching neither branch, and true is
        // returned in all cases.
        dialog.dismiss();
        return true;
    }

    private final AddonPermissionDialog dialog;
    private final AddonWrapper addon;
    private final AddonProxy listener;
}
