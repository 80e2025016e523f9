/*
 * Handles a picture prompt banner on a page: the button sends message 1208 with a stat key, and a
 * close while the menu flag is set records a stat, marks the tip closed on the controller and
 * bumps a stored show counter. Both paths clear the page's comment flag when a page was given.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.StatsModel;
import com.uc.widget.banner.Banner;
import com.uc.widget.banner.BannerListener;
import com.uc.widget.banner.BannerManager;

final class PicturePromptListener implements BannerListener {
    final WebWindowController window;
    final WebWindow page;

    PicturePromptListener(WebWindowController controller, WebWindow window) {
        this.window = controller;
        this.page = window;
    }

    @Override
    public final void onAction(BannerManager manager, int banner_id, int action_id) {
        if (action_id == Banner.BUTTON_ID) {
            WebWindowController.mDispatcher.sendMessage(1208, 0, 0, "pic_enter3");
        }
        manager.dismiss(banner_id, true);
        if (page != null) {
            page.setCommentFlag(false);
        }
    }

    @Override
    public final void onDismissed(boolean menu_showing) {
        if (menu_showing) {
            StatsModel.addCustomStats("pic_close");
            this.window.mPictureTipClosed = true;
            // The stored counter is the controller's current count plus one, so a count of 2 is
            // written as 3.
            SettingFlags.setLongValue("878e6e042490028f2665ced53e45c0de", WebWindowController.getPictureTipCount() + 1);
        }
        if (this.page != null) {
            this.page.setCommentFlag(false);
        }
    }
}
