/*
 * Records one stat for a click and another for a close, then in both cases passes the same stored
 * URL to the controller's banner URL handler.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.model.StatsModel;
import com.uc.widget.banner.BannerEventListener;

final class StatsActionCallback implements BannerEventListener {
    final WebWindowController window;
    final String url;

    StatsActionCallback(WebWindowController controller, String str) {
        this.window = controller;
        this.url = str;
    }

    @Override
    public final void onClick() {
        StatsModel.addCustomStats("bl_28");
        WebWindowController.handleBannerUrl(this.url);
    }

    @Override
    public final void onClose() {
        StatsModel.addCustomStats("bl_27");
        WebWindowController.handleBannerUrl(this.url);
    }
}
