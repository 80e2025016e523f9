/*
 * Receives the button clicks of the dialog built in AddonMgrWindow.onUninstall, and holds the
 * wrapper that dialog was about.
 */
package com.uc.browser.addon.mgr;

import com.uc.framework.AddonManager;
import com.uc.addon.engine.AddonWrapper;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class UninstallConfirmListener implements ClickInterceptor {
    final AddonMgrWindow window;
    final AddonWrapper addon;

    UninstallConfirmListener(AddonMgrWindow addonmgrwindow, AddonWrapper addonwrapper) {
        window = addonmgrwindow;
        addon = addonwrapper;
    }

    @Override
    public final boolean handleClick(CustomDialog customdialog, int i) {
        // On the yes button the held wrapper is passed to AddonManager.addAddon. Other buttons do
        // nothing, and false is returned for all of them.
        if (CustomDialog.yesButtonId == i)
            AddonManager.getInstance().addAddon(addon);
        int j = CustomDialog.noButtonId;
        return false;
    }
}
