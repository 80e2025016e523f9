/*
 * Listens to the tip banner shown by WebWindowDialogs.showTip: a press of the banner's button
 * sends message 1049 to the controller, while other actions and dismissal do nothing.
 */
package com.uc.browser.webwindow;

import com.uc.widget.banner.Banner;
import com.uc.widget.banner.BannerListener;
import com.uc.widget.banner.BannerManager;

final class TipListener implements BannerListener {
    final WebWindowDialogs outer;
    
    TipListener(WebWindowDialogs dialogs) {
        this.outer = dialogs;
    }

    @Override
    public final void onDismissed(boolean dismissed) {}

    @Override
    public final void onAction(BannerManager manager, int id, int action) {
        if (action == Banner.BUTTON_ID) {
            WebWindowController controller = outer.windowManager;
            controller.sendMessage(1049);
        }
    }
}
