/*
 * Yes-button handler that launches an already downloaded plugin, or else starts its download with
 * model 1. Other buttons do nothing. It neither tags a tab nor dismisses a dialog.
 */
package com.uc.browser.upgrade;

import com.MelvaLor.model.UpgradeModel;
import com.uc.browser.webwindow.WebWindowApi;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class SimpleDownloadListener implements ClickInterceptor {
    final UpgradeController owner;
    final String pluginId;
    final String downloadUrl;
    final String extraInfo;
    final WebWindowApi webWindow;

    SimpleDownloadListener(UpgradeController uc, String id, String url, String info, WebWindowApi ww) {
        this.owner = uc;
        this.pluginId = id;
        this.downloadUrl = url;
        this.extraInfo = info;
        this.webWindow = ww;
    }

    @Override
    public final boolean handleClick(CustomDialog dialog, int btnId) {
        if (CustomDialog.yesButtonId == btnId) {
            UpgradeController controller = this.owner;
            String id = this.pluginId;
            String url = this.downloadUrl;
            // The launch check gets no web window, while the download below receives the stored
            // one.
            if (!controller.launchDownloadedPlugin(null, id)) {
                String info = this.extraInfo;
                // A null extra info is sent as an empty string.
                String stats = info == null ? "" : info;
                UpgradeModel.downloadPlugin(this.webWindow, this.pluginId, this.downloadUrl, stats, 1);
            }
        }
        return false;
    }
}
