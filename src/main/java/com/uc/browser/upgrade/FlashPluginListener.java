/*
 * Dialog button handler: the yes button asks AddonInstaller to install the named plugin package.
 * Other buttons do nothing, and every click returns false.
 */
package com.uc.browser.upgrade;

import com.uc.addon.engine.AddonInstaller;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class FlashPluginListener implements ClickInterceptor {
    final UpgradeController owner;

    FlashPluginListener(UpgradeController uc) {
        this.owner = uc;
    }

    @Override
    public final boolean handleClick(CustomDialog dialog, int btnId) {
        if (CustomDialog.yesButtonId == btnId) {
            AddonInstaller.install(this.owner.mContext, "com.adobe.flashplayer");
        }
        return false;
    }
}
