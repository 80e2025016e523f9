/*
 * Handles the plugin download prompt. Yes launches an already downloaded copy of the plugin or
 * starts its download, and no only records a stat when the name passes the video-plugin check.
 * Whatever the button, the controller's plugin dialog is dismissed afterwards.
 */
package com.uc.browser.upgrade;

import com.MelvaLor.model.PluginModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.model.UpgradeModel;
import com.uc.browser.webwindow.WebWindowApi;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class PluginDownloadListener implements ClickInterceptor {
    final UpgradeController owner;
    final String pluginName;
    final WebWindowApi webWindow;
    final String pluginId;
    final String downloadUrl;
    final String extraInfo;

    PluginDownloadListener(UpgradeController uc, String name, WebWindowApi ww, String id, String url, String info) {
        this.owner = uc;
        this.pluginName = name;
        this.webWindow = ww;
        this.pluginId = id;
        this.downloadUrl = url;
        this.extraInfo = info;
    }

    @Override
    public final boolean handleClick(CustomDialog dialog, int btnId) {
        if (CustomDialog.yesButtonId == btnId) {
            if (PluginModel.isBaiduVideoPlugin(this.pluginName)) {
                StatsModel.addCustomStats("uvd01");
            }
            UpgradeController controller = this.owner;
            WebWindowApi win = this.webWindow;
            String id = this.pluginId;
            String url = this.downloadUrl;
            // The download starts only when the controller could not launch an existing copy of
            // this plugin.
            if (!controller.launchDownloadedPlugin(win, id)) {
                String info = this.extraInfo;
                String stats = info == null ? "" : info;
                int model;
                // Ids are matched ignoring case, so "QVODA" selects model 1; every other id gets
                // model 0.
                if ("wtamsfslite".equalsIgnoreCase(this.pluginId) || "adbfs10".equalsIgnoreCase(this.pluginId) || "qvoda".equalsIgnoreCase(this.pluginId) || "qvodb".equalsIgnoreCase(this.pluginId) || "bdvideoplugin".equalsIgnoreCase(this.pluginId) || "ucxunlei".equalsIgnoreCase(this.pluginId)) {
                    model = 1;
                } else {
                    model = 0;
                }
                // Only model 0 downloads tag the tab with the plugin name, and only when a web
                // window was supplied.
                if (this.webWindow != null && model == 0) {
                    this.webWindow.setTabTag(this.pluginName, 0);
                }
                // The URL is the one captured at construction, and a null extra info is sent as
                // "".
                UpgradeModel.downloadPlugin(this.webWindow, this.pluginId, url, stats, model);
            }
        } else if (CustomDialog.noButtonId == btnId && PluginModel.isBaiduVideoPlugin(this.pluginName)) {
            StatsModel.addCustomStats("uvd02");
        }
        // This runs for every button, including ones that are neither yes nor no.
        UpgradeController.dismissPluginDialog(this.owner);
        return false;
    }
}
