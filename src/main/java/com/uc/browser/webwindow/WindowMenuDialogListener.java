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
        if (this.window.mPanelFactory != null) {
            this.window.mPanelFactory.hidePanel();
        }
    }

    @Override
    public final void onAction(BannerManager manager, int banner_id, int action_id) {
        if (Banner.BUTTON_ID == action_id && this.window.mPanelFactory != null) {
            WebWindow web_window = WebWindowController.getCurrentWindow();
            if (web_window != null && web_window.isMenuPinned()) {
                this.window.mPanelFactory.showPinnedPanel();
            } else {
                this.window.mPanelFactory.showPanel();
            }
        }
        manager.dismiss(banner_id, false);
    }
}
