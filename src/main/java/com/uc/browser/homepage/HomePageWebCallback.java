/*
 * Web view listener for the home page. It forwards snapshot results to the delegate's
 * window-opening calls when a delegate exists. It also seeds the icon cache from a stats map, but
 * only while the cache is still empty.
 */
package com.uc.browser.homepage;

import com.MelvaLor.model.IconCache;
import com.uc.browser.webwindow.Toggleable;
import com.uc.browser.webwindow.WebViewListener;

import java.util.HashMap;

final class HomePageWebCallback extends WebViewListener {
    final HomePageView homePage;

    private HomePageWebCallback(HomePageView pageView) {
        this.homePage = pageView;
    }

    /**
     * The byte argument is ignored. This constructor only forwards to the private one.
     */
    HomePageWebCallback(HomePageView pageView, byte unused) {
        this(pageView);
    }

    @Override
    public final void onSnapshotCaptured(Toggleable window) {
        // With no delegate the snapshot is dropped. HomePageManager forwards it as message 1266
        // with arg2 1.
        if (homePage.delegate != null) {
            homePage.delegate.openWindow(window);
        }
    }

    @Override
    public final void onSnapshotWithKeys(Toggleable window, String[] keys) {
        if (homePage.delegate != null) {
            homePage.delegate.openWindowWithParams(window, keys);
        }
    }

    @Override
    public final void onStatsMapUpdate(HashMap params) {
        // The base handling always runs. The cache is filled only when its icon size is 0, so
        // later maps do not overwrite it.
        super.onStatsMapUpdate(params);
        if (IconCache.getInstance().getIconSize() == 0) {
            IconCache.getInstance().updateAll(params);
        }
    }
}
