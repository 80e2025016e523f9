/*
 * Turns off the setting written by SettingModel.setEnableAdvFilterShow when the banner's button is
 * pressed, then dismisses the banner; the dismissal callback does nothing.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.model.SettingModel;
import com.uc.widget.banner.Banner;
import com.uc.widget.banner.BannerListener;
import com.uc.widget.banner.BannerManager;

final class AdvFilterDisableListener implements BannerListener {
    final WebWindowController window;

    AdvFilterDisableListener(WebWindowController controller) {
        this.window = controller;
    }

    @Override
    public final void onAction(BannerManager manager, int banner_id, int action_id) {
        if (action_id == Banner.BUTTON_ID) {
            SettingModel.setEnableAdvFilterShow(false);
        }
        // Dismissal runs for every action id, so a link or other action closes the banner without
        // touching the setting.
        manager.dismiss(banner_id, true);
    }

    @Override
    public final void onDismissed(boolean menu_showing) {
    }
}
