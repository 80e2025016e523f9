package com.uc.browser.mediaplayer;

import com.uc.addon.engine.AddonWrapper;
import com.uc.framework.AddonManager;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.SimpleDialog;

/**
 * Prompt to turn on the installed video add-on: confirm enables it (framework AddonManager hands
 * it to the engine's enableAddon) and runs the action; cancel tells the action.
 */
final class AddonInstallListener implements ClickInterceptor {
    final VideoDownloadManager manager;
    final AddonWrapper addon;
    final boolean isNewInstall;
    final PlayerAction action;
    final SimpleDialog dialog;

    AddonInstallListener(VideoDownloadManager videodownloadmanager, AddonWrapper addonwrapper, boolean newInstall, PlayerAction playeraction, SimpleDialog simpledialog) {
        manager = videodownloadmanager;
        addon = addonwrapper;
        isNewInstall = newInstall;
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
