/*
 * Handles actions on one launcher banner. Only events for the captured banner id act, and only a
 * press of the banner's button. In mode 1 that sends message 1444 and may record a stat; in other
 * modes it calls the launcher's startNaviSync(1). Every event, matching or not, ends by dismissing
 * the banner whose id came in.
 */
package com.uc.browser.launcher.drag;

import com.MelvaLor.model.StatsModel;
import com.uc.framework.SyncConfig;
import com.uc.framework.MessageDispatcher;
import com.uc.widget.banner.Banner;
import com.uc.widget.banner.BannerListener;
import com.uc.widget.banner.BannerManager;

final class ActionListener implements BannerListener {
    final LauncherWindow launcher;
    final int bannerId;
    final int actionMode;
    final int bannerType;

    /**
     * Arguments in order: banner id, action mode and banner type; the type is matched against
     * SyncConfig.PROMPT_THRESHOLDS.
     */
    ActionListener(LauncherWindow launcherWindow, int i, int i2, int i3) {
        this.launcher = launcherWindow;
        this.bannerId = i;
        this.actionMode = i2;
        this.bannerType = i3;
    }

    @Override
    public final void onAction(BannerManager manager, int clickedBannerId, int actionId) {
        if (clickedBannerId == this.bannerId) {
            if (actionId == Banner.BUTTON_ID) {
                // Mode 1 sends message 1444 and records a stat for the banner type, but only while
                // SyncConfig.PROMPT_THRESHOLDS has exactly three entries. Other modes sync now.
                if (this.actionMode == 1) {
                    MessageDispatcher messageDispatcher = LauncherWindow.mDispatcher;
                    MessageDispatcher.sendMessage(1444);
                    if (SyncConfig.PROMPT_THRESHOLDS.length == 3) {
                        if (this.bannerType == SyncConfig.PROMPT_THRESHOLDS[0]) {
                            StatsModel.addCustomStats("wee_32");
                        } else if (this.bannerType == SyncConfig.PROMPT_THRESHOLDS[1]) {
                            StatsModel.addCustomStats("wee_34");
                        } else if (this.bannerType == SyncConfig.PROMPT_THRESHOLDS[2]) {
                            StatsModel.addCustomStats("wee_36");
                        }
                    }
                } else {
                    this.launcher.startNaviSync(1);
                }
            } else {
                int linkId = Banner.LINK_ID;
            }
        }
        // Runs for every action, even one on a banner other than the one this listener watches.
        manager.dismiss(clickedBannerId, false);
    }

    @Override
    public final void onDismissed(boolean userDismissed) {
    }
}
