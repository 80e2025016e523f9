/*
 * Turns the banner's link action into dispatcher message 1305 and its button action into 1306,
 * sends nothing for any other action id, and dismisses the banner in every case.
 */
package com.uc.browser.webwindow;

import com.uc.widget.banner.Banner;
import com.uc.widget.banner.BannerListener;
import com.uc.widget.banner.BannerManager;

final class NaviDialogListener implements BannerListener {
    final WebWindowController window;

    NaviDialogListener(WebWindowController controller) {
        this.window = controller;
    }

    @Override
    public final void onAction(BannerManager manager, int banner_id, int action_id) {
        if (action_id == Banner.LINK_ID) {
            WebWindowController.mDispatcher.sendMessage(1305);
        } else if (action_id == Banner.BUTTON_ID) {
            WebWindowController.mDispatcher.sendMessage(1306);
        }

        manager.dismiss(banner_id, true);
    }

    @Override
    public final void onDismissed(boolean menu_showing) {
    }
}
