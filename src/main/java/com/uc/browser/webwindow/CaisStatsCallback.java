/*
 * Banner listener whose button action passes the controller's pending app id to
 * openBrowserReserveCangzhuToken, records the cais_2 stat and closes the banner.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.model.StatsModel;
import com.uc.widget.banner.Banner;
import com.uc.widget.banner.BannerListener;
import com.uc.widget.banner.BannerManager;

final class CaisStatsCallback implements BannerListener {


    CaisStatsCallback(WebWindowController controller) {
        host = controller;
    }

    @Override
    public final void onDismissed(boolean byUser) {}

    @Override
    public final void onAction(BannerManager bannerManager, int id, int actionId) {
        // Other action ids do nothing, not even dismiss, so the banner stays open after them.
        if (actionId == Banner.BUTTON_ID) {
        	// mPendingAppId is read when the button is pressed, not at construction, so it holds
        	// the controller's value at that moment.
        	WebWindowController.openBrowserReserveCangzhuToken(host.mPendingAppId);
        	StatsModel.addCustomStats("cais_2");
            bannerManager.dismiss(id, true);
        }
    }

	final WebWindowController host;
}
