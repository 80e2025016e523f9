/*
 * Shows panel 0 of the controller's panel manager when the banner's button is pressed and hides it
 * when the banner is dismissed, skipping both when there is no panel manager. Every action
 * dismisses the banner with false, unlike the other banner listeners here, which pass true.
 */
package com.uc.browser.webwindow;

import com.uc.widget.banner.Banner;
import com.uc.widget.banner.BannerListener;
import com.uc.widget.banner.BannerManager;

final class WindowMenuDialogListener implements BannerListener {
    final WebWindowController window;

    WindowMenuDialogListener(WebWindowController window) {
        this.window = window;
    }

    @Override
    public final void onDismissed(boolean menu_showing) {
        if (WebWindowController.mPanelManager != null) {
            WebWindowController.mPanelManager.setPanelVisible(0, false);
        }
    }

    @Override
    public final void onAction(BannerManager manager, int banner_id, int action_id) {
        if (Banner.BUTTON_ID == action_id && WebWindowController.mPanelManager != null) {
            WebWindow web_window = WebWindowController.getCurrentWindow();
            if (web_window != null && web_window.isMenuPinned()) {
                WebWindowController.mPanelManager.showPanel(0, true);
            } else {
                WebWindowController.mPanelManager.showPanel(0, true);
            }
        }
        manager.dismiss(banner_id, false);
    }
}
