/*
 * Banner listener for an addon recommendation. Its button installs the addon's APK, records two
 * stats and closes the banner. A dismissal made by the user records a close stat and notifies the
 * controller.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.model.StatsModel;
import com.uc.browser.addon.recommend.AddonRecommendation;
import com.uc.util.SystemFacade;
import com.uc.widget.banner.Banner;
import com.uc.widget.banner.BannerListener;
import com.uc.widget.banner.BannerManager;

final class WifiAutoCallback implements BannerListener {


    WifiAutoCallback(WebWindowController this$0, AddonRecommendation info) {
        host = this$0;
        addon = info;
    }

    @Override
    public final void onDismissed(boolean byUser) {
        if (byUser) {
            StatsModel.addAddonSpacStat(addon.id, "C11");
            host.handleAddonBannerClosed();
        }
    }

    @Override
    public final void onAction(BannerManager bannerManager, int id, int actionId) {
        // Only the button is handled; any other action id leaves the banner open.
        if (actionId == Banner.BUTTON_ID) {
            // The install call runs before either stat is recorded and before the banner closes.
            SystemFacade.installApk(addon.apkPath);
            StatsModel.addAddonSpacStat(addon.id, "C13");
            bannerManager.dismiss(id, true);
            StatsModel.addCustomStats("wifiauto_2");
        }
    }

	final WebWindowController host;
	
	final AddonRecommendation addon;
}
