/*
 * Banner listener with no action of its own: any action closes the banner, and dismissal is
 * ignored.
 */
package com.uc.browser.webwindow;

import com.uc.widget.banner.BannerListener;
import com.uc.widget.banner.BannerManager;

final class NoopCallback implements BannerListener {


    NoopCallback(WebWindowController this$0) {
        host = this$0;
    }

    @Override
    public final void onDismissed(boolean byUser) {}

    @Override
    public final void onAction(BannerManager bannerManager, int id, int actionId) {
        // The action id is not checked, so link and button actions behave alike.
        bannerManager.dismiss(id, true);
    }

	final WebWindowController host;
}
