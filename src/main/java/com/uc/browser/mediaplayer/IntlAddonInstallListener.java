package com.uc.browser.mediaplayer;

import com.uc.addon.engine.AddonWrapper;
import com.uc.framework.AddonManager;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.SimpleDialog;

/**
 * Prompt to turn on the international video add-on: confirm enables it and runs the action,
 * cancel tells the action.
 */
final class IntlAddonInstallListener implements ClickInterceptor {
    final VideoDownloadManager manager;
    final AddonWrapper addon;
    final PlayerAction action;
    final SimpleDialog dialog;

    IntlAddonInstallListener(VideoDownloadManager videodownloadmanager, AddonWrapper addonwrapper, PlayerAction playeraction, SimpleDialog simpledialog) {
        manager = videodownloadmanager;
        addon = addonwrapper;
        action = playeraction;
        dialog = simpledialog;
    }

    @Override
    public final boolean handleClick(CustomDialog customdialog, int which) {
        if (which == CustomDialog.yesButtonId) {
            if (addon != null) {
                AddonManager.getInstance().attachAddon(addon);
            }
            if (action != null) {
                action.execute();
            }
        } else if (action != null) {
            action.onCancel();
        }
        dialog.dismiss();
        return true;
    }
}
