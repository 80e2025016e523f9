/*
 * Banner listener for a list of URLs. When the banner's button action fires, it records an "adb"
 * stat and asks the controller to open each stored URL in a new window. Every action dismisses the
 * banner.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.model.StatsModel;
import com.uc.framework.LoadUrlParams;
import com.uc.widget.banner.Banner;
import com.uc.widget.banner.BannerListener;
import com.uc.widget.banner.BannerManager;

import java.util.ArrayList;

final class AdbSpacListener implements BannerListener {



    AdbSpacListener(WebWindowController this$0, ArrayList<String> list) {
        host = this$0;
        entries = list;
    }

    @Override
    public final void onDismissed(boolean byUser) {}
    
    @Override
    public final void onAction(BannerManager bannerManager, int id, int actionId) {
        if (actionId == Banner.BUTTON_ID) {
            StatsModel.addAddonSpacStat("adb", "3");
            // Each entry becomes its own request with newWindow set, so three URLs open three
            // windows. An empty list still records the stat but opens nothing.
            for (String url : entries) {
                LoadUrlParams params = new LoadUrlParams();
                params.newWindow = true;
                params.url = url;
                host.dispatchPageRequest(params);
            }
        }
        // Dismissal runs for every action id, not only the button, so any other action just closes
        // the banner.
        bannerManager.dismiss(id, true);
    }

	final WebWindowController host;
	
	final ArrayList<String> entries;
}
