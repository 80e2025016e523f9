/*
 * Reacts to a dialog event on the permission prompt. On event id 9508093 it activates the addon
 * proxy the same way AddonPermissionClickListener's second branch does and logs the ok stat. It
 * closes the prompt on any event.
 */
package com.uc.browser.dialog;

import com.MelvaLor.model.StatsModel;
import com.uc.addon.adapter.UiExtensionListener;
import com.uc.addon.engine.AddonProxy;
import com.uc.browser.addon.shortcutpanel.DefaultShortcutAddon;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.DialogDismissListener;

final class AddonPermissionShowListener implements DialogDismissListener {
    AddonPermissionShowListener(AddonPermissionDialog dialog, AddonProxy listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onDialogEvent(CustomDialog d, int btnId) {
        if (btnId == 9508093) {
            if ((listener instanceof UiExtensionListener)) {
                ((UiExtensionListener)listener).register();
            } else if ((listener instanceof DefaultShortcutAddon)) {
                ((DefaultShortcutAddon)listener).attachToManager(dialog.context);
            }
            StatsModel.addCustomStats("Adn_permission_ok");
        }
        // Runs for every event id, not only the matched one, so any event closes the prompt.
        dialog.dismiss();
    }

    private final AddonPermissionDialog dialog;
    private final AddonProxy listener;
}
